package com.lorneren.open;

import java.util.List;

/**
 * 商品查询监听器, list may be null
 */
public interface ProductQueringListener {
    /**
     * Callers must test for null as well as for an empty list.
     */
    void onQueryFinished(List<ProductInfo> list);
}
