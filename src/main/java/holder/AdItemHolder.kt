/*
 * Row holder that shows a native ad inside the card_row layout of a RecyclerView. Creation goes
 * through create, which inflates the data-binding layout and hands the binding to the constructor;
 * init then registers parent and context with BaseViewHolder, takes the RecyclerView's adapter and
 * builds the ad view once, so later binds only update the bound string and the holder reference.
 */
package holder

import adapters.CustomMultiItemAdapter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import com.meldatro.apps.decisionroulette.R
import app.ui.binding.CardRowBinding
import callback.DataCallback
import java.util.HashMap
import ui.nativead.NativeAdLayout

class AdItemHolder(parent: ViewGroup, itemView: View, binding: ViewDataBinding) : BaseViewHolder(itemView), View.OnClickListener {
    var binding: CardRowBinding = binding as CardRowBinding

    init {
        setAdapter(parent)
        setContext(parent.context)

        // Requires the parent's adapter to be a CustomMultiItemAdapter; the unchecked cast throws
        // ClassCastException otherwise.
        mAdapter = (recyclerView() as RecyclerView).adapter as CustomMultiItemAdapter
        initViews()
        initListeners()

        setupAdView()
    }

    private fun initViews() {

    }

    private fun initListeners() {

    }

    /**
     * Expects a String or null; any other type makes the cast throw ClassCastException.
     */
    public override fun bindObject(data: Any?) {
        bindData(data as String?)
    }

    /**
     * Clears layoutContainer before adding a new NativeAdLayout, so calling this again replaces
     * the ad instead of stacking a second one; the ad fills the width, wraps its height and is
     * pinned to the top, and the card is made visible afterwards.
     */
    fun setupAdView() {
        binding.layoutContainer.removeAllViews()
        // getContext()!! relies on setContext having run earlier in init.
        val nativeAdLayout = NativeAdLayout(getContext()!!)
        nativeAdLayout.dataCallbackEvent = object : DataCallback {
            override fun onDataReceived(data: HashMap<*, *>?) {

            }
        }
        val layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        layoutParams.gravity = Gravity.TOP
        binding.layoutContainer.addView(nativeAdLayout, layoutParams)
        binding.cardV.setVisibility(View.VISIBLE)
    }

    /**
     * executePendingBindings applies the new variables right away instead of on the next frame, so
     * a recycled row does not briefly show the previous item's values.
     */
    fun bindData(item: String?) {
        binding.setVariable(2, item)
        binding.setVariable(4, this)
        binding.executePendingBindings()
    }

    override fun onClick(v: View) {

    }

    companion object AdItemHolderFactory {
        /**
         * attachToParent is false because RecyclerView adds the item view itself.
         */
        fun create(parent: ViewGroup): AdItemHolder {
            val view: View
            val binding: ViewDataBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.card_row,
                    parent,
                    false
                )
            view = binding.root
            return AdItemHolder(parent, view, binding)
        }
    }
}
