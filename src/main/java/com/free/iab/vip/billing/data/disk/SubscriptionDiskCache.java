/*
 * Persists the subscription list in VipPrefs as encrypted JSON next to a freshly generated IV, and
 * mirrors every load and store into one LiveData. Loading decrypts and parses what is stored,
 * falling back to an empty list when the data or IV is blank or decryption yields nothing. Storing
 * writes a new IV each time and then posts the list it was given.
 */
package com.free.iab.vip.billing.data.disk;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cloud.zentetro.base.util.RandomStringGenerator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import vip.VipPrefs;

import crypto.CryptoUtil;
import com.free.iab.vip.billing.data.SkuItem;

public class SubscriptionDiskCache {

    private MutableLiveData<List<SkuItem>> subscriptions = new MutableLiveData<>();

    private Context context;

    public SubscriptionDiskCache(Context context) {
        this.context = context.getApplicationContext();
    }

    public LiveData<List<SkuItem>> loadSubscriptions() {
        String encryptedData = VipPrefs.getInstance().getSubscriptionListData();
        String randomIv = VipPrefs.getInstance().getSubscriptionListIv();
        // Both the data and the IV must be present; either one blank means nothing usable was
        // stored.
        if (TextUtils.isEmpty(encryptedData) || TextUtils.isEmpty(randomIv)) {
            subscriptions.postValue(new ArrayList<SkuItem>());
            return subscriptions;
        }
        // An empty decryption result is treated the same as no stored data.
        String data = CryptoUtil.decrypt(context, encryptedData, randomIv);
        if (TextUtils.isEmpty(data)) {
            subscriptions.postValue(new ArrayList<SkuItem>());
            return subscriptions;
        }
        Gson gson = new GsonBuilder().serializeNulls().create();
        SkuItem.SubscriptionListWrapper wrapper;
        try {
            wrapper = gson.fromJson(data, SkuItem.SubscriptionListWrapper.class);
            if (wrapper != null) {
                subscriptions.postValue(wrapper.getSubscriptions());
            } else {
                subscriptions.postValue(new ArrayList<SkuItem>());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return subscriptions;
    }

    public void storeSubscriptions(List<SkuItem> subs) {
        // Null and empty lists both blank the stored data and IV, so a later load returns an empty
        // list.
        if (subs == null || subs.isEmpty()) {
            VipPrefs.getInstance().setSubscriptionListData("");
            VipPrefs.getInstance().setSubscriptionListIv("");
            subscriptions.postValue(new ArrayList<SkuItem>());
            return;
        }
        SkuItem.SubscriptionListWrapper wrapper = new SkuItem.SubscriptionListWrapper(subs);
        Gson gson = new GsonBuilder().serializeNulls().create();

        String jsonData = gson.toJson(wrapper);
        // A new 16-character IV is made for each write and stored next to the ciphertext, because
        // decrypt needs the same one.
        String randomIv = RandomStringGenerator.randomAlphanumeric(16);
        if (TextUtils.isEmpty(jsonData) || TextUtils.isEmpty(randomIv)) {
            VipPrefs.getInstance().setSubscriptionListData("");
            VipPrefs.getInstance().setSubscriptionListIv("");
            subscriptions.postValue(new ArrayList<SkuItem>());
            return;
        }
        String encryptedData = CryptoUtil.encrypt(context, jsonData, randomIv);

        VipPrefs.getInstance().setSubscriptionListData(encryptedData);
        VipPrefs.getInstance().setSubscriptionListIv(randomIv);
        // Posts the caller's list itself, not a decrypted copy.
        subscriptions.postValue(subs);
    }
}
