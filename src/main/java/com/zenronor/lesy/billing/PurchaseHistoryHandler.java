/*
 * Turns the subscription purchase history into PurchaseRecord objects on the main thread, appends
 * them to the list owned by SubscriptionQueryListener, and hands that list to its HistoryCallback.
 * The callback is called even when the history is empty or null, with whatever the list already
 * holds.
 */
package com.zenronor.lesy.billing;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.PurchaseRecord;

import java.util.List;

class PurchaseHistoryHandler implements Runnable {
    final PurchaseHistoryResponse response;
    final List historyList;

    PurchaseHistoryHandler(PurchaseHistoryResponse response, List historyList) {
        this.response = response;
        this.historyList = historyList;
    }

    @Override
    public void run() {
        if(historyList!=null&&historyList.size()>0){
            for (int i = 0; i < historyList.size(); i++) {

                PurchaseHistoryRecord
                        record = (PurchaseHistoryRecord)historyList.get(i);

                // Each record's raw JSON is parsed with Gson into the app's own bean before it is
                // appended.
                PurchaseRecord purchaseData = GsonUtils.fromJson2(record.getOriginalJson(), PurchaseRecord.class);

                response.queryListener.purchases.add(purchaseData);
            }
        }

        response.queryListener.callback.onResult(response.queryListener.purchases);
    }
}
