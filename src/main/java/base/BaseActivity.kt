/*
 * Base for the app's data-bound screens. A subclass passes its layout and view model class to the
 * constructor. The binding and the view model, reached through getViewModelInstance, are both
 * ready by the time onPreInit and onInit run. Neither may be read before onCreate. Toolbar taps
 * and back presses that finish the activity are passed on only to subclasses that implement
 * ScrollToTopListener or Listener, and other subclasses get nothing. requestConsent only refreshes
 * the consent status and logs it.
 */
package base

import android.app.Activity
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.meldatro.apps.decisionroulette.BR
import logging.Logger
import kotlin.reflect.KClass

/**
 * Sets the layout through data binding, creates the view model, hands both to the binding, then
 * calls onPreInit and onInit.
 */
abstract class BaseActivity<B : ViewDataBinding, VM : ViewModel>(
    @LayoutRes private val layoutId: Int,
    private val viewModelClass: KClass<VM>
) : AppCompatActivity() {

    /**
     * Set once in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B
        private set

    private lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutId)
        // ViewModelProvider keeps the instance across configuration changes, so a rotated activity
        // gets the same view model back.
        viewModel = ViewModelProvider(this).get(viewModelClass.java)
        bindLayout(this)
        // A layout that declares no vm variable ignores this, because setVariable then returns
        // false.
        binding.setVariable(BR.vm, viewModel)
        onPreInit(savedInstanceState)
        onInit(savedInstanceState)
    }

    abstract fun onPreInit(savedInstanceState: Bundle?)

    abstract fun onInit(savedInstanceState: Bundle?)

    fun getViewModelInstance(): VM = viewModel

    fun bindLayout(activity: Activity) {
        binding.setVariable(BR.activity, activity)
    }

    /**
     * A tap on the toolbar scrolls the screen back to the top.
     */
    fun setupToolbar(toolbar: Toolbar) {
        toolbar.setOnClickListener {
            (this as? ScrollToTopListener)?.scrollToTop()
        }
    }

    fun requestConsent(activity: Activity) {
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        // Only asks for the consent status and logs it. No consent form is loaded or shown here.
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            { Logger.log("consentStatus : ${consentInformation.consentStatus}") },
            { error -> Logger.error("requestConsentInfoUpdate : ${error.message}") }
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // isFinishing is true only when super actually closed the activity. A back press that did
        // something else does not notify the Listener.
        if (isFinishing) {
            (this as? Listener)?.onBackPressedFinish()
        }
    }

    interface Listener {
        fun onBackPressedFinish()
    }

    interface ScrollToTopListener {
        fun scrollToTop()
    }
}
