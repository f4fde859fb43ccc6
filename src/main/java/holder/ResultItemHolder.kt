/*
 * Row holder for a ResultItem in a RecyclerView, created through create from the result_item
 * data-binding layout. The constructor registers the parent and context with BaseViewHolder and
 * keeps the adapter only when it is a CustomMultiItemAdapter. Binding pushes the item and this
 * holder into the layout, applies them at once and logs the binding's byteCode value.
 */
package holder

import adapters.CustomMultiItemAdapter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import com.meldatro.apps.decisionroulette.R
import bindings.ResultItemBinding
import logging.Logger
import model.ResultItem

class ResultItemHolder(parent: ViewGroup, itemView: View, binding: ViewDataBinding) : BaseViewHolder(itemView), View.OnClickListener {
    var binding: ResultItemBinding = binding as ResultItemBinding

    init {
        setAdapter(parent)
        setContext(parent.context)

        if ((recyclerView() as RecyclerView).adapter is CustomMultiItemAdapter) {
            mAdapter = (recyclerView() as RecyclerView).adapter as CustomMultiItemAdapter
        }
        initViews()
        initListeners()
    }

    private fun initViews() {

    }

    private fun initListeners() {

    }

    /**
     * Expects a ResultItem or null; any other type makes the cast throw ClassCastException.
     */
    public override fun bindObject(data: Any?) {
        bindData(data as ResultItem?)
    }

    /**
     * Passes this holder into the layout as well as the item, so the layout can refer to the
     * holder.
     */
    fun bindData(item: ResultItem?) {
        binding.setVariable(2, item)
        binding.setVariable(4, this)
        binding.executePendingBindings()

        Logger.d(binding.byteCode)
        if (!TextUtils.isEmpty(binding.byteCode) && binding.byteCode != "0") {
        }
    }

    fun onItemView(view: View) {
    }

    override fun onClick(v: View) {

    }

    companion object ResultItemHolderFactory {
        fun create(parent: ViewGroup): ResultItemHolder {
            val view: View
            val binding: ViewDataBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.result_item, parent, false)
            view = binding.root
            return ResultItemHolder(parent, view, binding)
        }
    }
}
