/*
 * Wraps a single int that is set at construction and read back through getItem.
 */
package com.ralderio.diac.main;

public class ListViewItem {
	private int mItem;
	
	public ListViewItem(int nItem) {
		this.mItem = nItem;
	}
	
	public int getItem() {
		return this.mItem;
	}
}
