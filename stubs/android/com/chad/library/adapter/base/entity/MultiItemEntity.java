// Stand-in for com.chad.library (BaseRecyclerViewAdapterHelper 2.x, MultiItemEntity): an item that names its row type
// for BaseMultiItemQuickAdapter (not served by any registry reachable here).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
