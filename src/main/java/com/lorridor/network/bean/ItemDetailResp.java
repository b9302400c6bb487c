/*
 * Holds an item's detail answer: the item, its shop, a list of users, a URL and a priority
 * recommendation, each read by Gson from the same-named key. There are no setters, so only
 * deserialisation fills them.
 */
package com.lorridor.network.bean;

import com.lorridor.bean.ItemInfo;
import com.lorridor.bean.ShopInfo;
import com.lorridor.bean.UserList;

import java.util.List;

public class ItemDetailResp {
    private ItemInfo itemInfo;
    private ShopInfo shopInfo;
    private List<UserList> userList;
    private String url;
    private String priorityRecommend;

    public ItemInfo getItemInfo() {
        return itemInfo;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public List<UserList> getUserList() {
        return userList;
    }

    public String getUrl() {
        return url;
    }

    public String getPriorityRecommend() {
        return priorityRecommend;
    }
}
