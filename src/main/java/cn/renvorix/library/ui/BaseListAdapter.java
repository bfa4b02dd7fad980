/*
 * Backs a list widget with an ArrayList that subclasses render. Each mutator changes items and
 * then calls notifyDataSetChanged, so the widget redraws from getCount and getItem.
 */
package cn.renvorix.library.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected ArrayList<T> items = new ArrayList<T>();
	protected Context context;
	protected LayoutInflater inflater;

	public BaseListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Swaps in a fresh list rather than clearing the old one, so a list returned earlier by
	 * getItems keeps its contents. A null argument leaves the adapter empty.
	 */
	public void setData(List<T> datas) {
		items = new ArrayList<T>();
		if (null != datas){
			items.addAll(datas);
		}
		notifyDataSetChanged();
	}
	public ArrayList<T> getItems() {
		return items;
	}

	public void addAll(List<T> datas) {
		items.addAll(datas);
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public T getItem(int i) {
		return items.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public boolean isEmpty(){
		return items.isEmpty();
	}
}
