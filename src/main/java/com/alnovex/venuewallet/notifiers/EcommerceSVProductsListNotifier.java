/*
 * Product-list callbacks: success gets the SVProductData list, failure gets nothing, and a third
 * method reports a refresh-token failure message.
 */
package com.alnovex.venuewallet.notifiers;

import java.util.ArrayList;
import com.alnovex.venuewallet.model.SVProductData;

public interface EcommerceSVProductsListNotifier {
    void onEcommerceSVProductListSuccess(ArrayList<SVProductData> productList);
    void onEcommerceSVProductListFailure();
    void onRefreshTokenFailure(String message);
}
