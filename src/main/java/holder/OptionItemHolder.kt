/*
 * Row holder for a selectable option in a RecyclerView list, built through create from the
 * option_item data-binding layout. Binding pushes an OptionItem into the layout; a tap on the row
 * walks the adapter's items, marks only this row's OptionItem as selected and asks the adapter to
 * redraw every row so the previous selection clears. mAdapter is assigned only when the
 * RecyclerView's adapter is a CustomMultiItemAdapter.
 */
package holder

import adapters.CustomMultiItemAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import com.meldatro.apps.decisionroulette.R
import bindings.OptionItemBinding
import model.OptionItem

class OptionItemHolder(parent: ViewGroup, itemView: View, binding: ViewDataBinding) : BaseViewHolder(itemView), View.OnClickListener {
    var binding: OptionItemBinding = binding as OptionItemBinding

    init {
        setAdapter(parent)
        setContext(parent.context)

        if ((recyclerView() as RecyclerView).adapter is CustomMultiItemAdapter) {
            mAdapter = (recyclerView() as RecyclerView).adapter as CustomMultiItemAdapter
        }
        initViews()
        initListeners()
    }

    fun initViews() {

    }

    fun initListeners() {
        // The whole row is the click target, routed to onClick below.
        itemView.setOnClickListener(this)
    }

    public override fun bindObject(data: Any?) {
        bindData(data as OptionItem?)
    }

    fun bindData(item: OptionItem?) {
        binding.setVariable(2, item)
        binding.executePendingBindings()
    }

    // A tap selects this row alone.
    override fun onClick(v: View) {
        // Returns early when there is no adapter or no item list. Entries that are not OptionItem
        // are skipped; if the holder is detached, adapterPosition is RecyclerView.NO_POSITION
        // (-1), no index matches and every option ends up unselected.
        val items = mAdapter?.getItems() ?: return
        items.forEachIndexed { index, item ->
            if (item is OptionItem) item.selected = index == adapterPosition
        }
        // A full refresh is needed because the previously selected row, not only this one, must
        // rebind.
        mAdapter?.notifyDataSetChanged()
    }

    companion object OptionItemHolderFactory {
        fun create(parent: ViewGroup): OptionItemHolder {
            val view: View
            val binding: ViewDataBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.option_item, parent, false)
            view = binding.root
            return OptionItemHolder(parent, view, binding)
        }
    }
}
