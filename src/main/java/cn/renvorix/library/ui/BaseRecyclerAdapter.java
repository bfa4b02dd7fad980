/*
 * Holds RecyclerView items in an ArrayList and pairs each change with the matching fine-grained
 * notify call, so only the affected rows rebind. onBindViewHolder casts the holder to VH and hands
 * it to bindViewHolder, which stores the position and this adapter in the holder. Each holder is
 * the click listener of its own root view and forwards taps through onItemClick to the listener
 * set with setOnItemClickListener.
 */
package cn.renvorix.library.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.renvorix.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends BaseRecyclerAdapter.BaseViewHolder> extends RecyclerView.Adapter {

	protected ArrayList<T> items = new ArrayList<T>();
	protected Context context;
	OnItemClickListener onItemClickListener;

	public BaseRecyclerAdapter(Context context) {
		this.context = context;
	}

	public BaseRecyclerAdapter setOnItemClickListener(OnItemClickListener listener){
		this.onItemClickListener = listener;
		return this;
	}
	

	public void clear() {
		int size = items.size();
		items.clear();
		// The size is read before clearing because notifyItemRangeRemoved needs the old count.
		notifyItemRangeRemoved(0, size);
	}
	
	/**
	 * Acts only when the same object reference already sits at position, so it re-notifies that
	 * row after the item was changed in place. A different object is ignored.
	 */
	public void updateItem(int position,T item) {
		if (getItemCount() > position && item == getItem(position)) {
			replaceItem(position, item);
		}
	}
	
	public void onItemClick(View itemView, int position){
		if (null != onItemClickListener){
			onItemClickListener.onItemClick(itemView, position);
		}
	}

	public void bindViewHolder(VH holder, int position) {
		holder.bindPosition(position);
		holder.setAdapter(this);
	}

	public void addItem(T data) {
		if (null != data) {
			items.add(data);
			notifyItemInserted(getItemCount() - 1);
		}
	}

	/**
	 * Sends two notifications: a removal of the old range, then an insertion of the new items.
	 * Null or empty datas leaves the adapter empty.
	 */
	public void setData(List<T> datas) {
		clear();
		addItems(datas);
	}
	
	protected final void replaceItem(int position, T data) {
		if (null != data && getItemCount() > position) {
			items.set(position, data);
			notifyItemChanged(position);
		}
	}

	public T getItem(int position) {
		return items.get(position);
	}
	
	public void removeItem(final int position) {
		if (position < 0 || getItemCount() <= position) {
			return;
		}
		items.remove(position);
		notifyItemRemoved(position);
	}

	public void addItems(List<T> datas) {
		if (CollectionUtils.isNotEmpty(datas)) {
			items.addAll(datas);
			// The start index is the new count minus the added count. For example, 3 items plus 2
			// added notifies a range starting at 3 with count 2.
			notifyItemRangeInserted(getItemCount() - datas.size(), datas.size());
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public ArrayList<T> getItems() {
		return items;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((VH)holder, position);
	}

	public interface OnItemClickListener {
		void onItemClick(View itemView,int position);
	}

	
	
	public static abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		BaseRecyclerAdapter adapter;
		int position;

		public BaseViewHolder(ViewGroup parent, int layoutResId) {
			this(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
		}
		
		public BaseViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
		}
		
		public void onBindItem(int position){
			//children to impl
		}

		void setAdapter(BaseRecyclerAdapter adapter) {
			this.adapter = adapter;
		}

		/**
		 * position is the adapter position from the latest bind, and it is the value onClick
		 * reports.
		 */
		void bindPosition(int position) {
                this.position = position;
                onBindItem(position);
		}
		
		@Override
		public void onClick(View v) {
			if (v.equals(itemView) && null != adapter){
				adapter.onItemClick(v, position);
			}
		}
	}
}
