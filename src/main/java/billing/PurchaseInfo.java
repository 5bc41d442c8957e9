/*
 * Gson-mapped purchase record holding a product id and a purchase time as a long; the fields are
 * public, so the getters and setters are optional.
 */
package billing;

import com.google.gson.annotations.SerializedName;

public class PurchaseInfo
{
    public long getPurchaseTime()
    {
        return purchaseTime;
    }

    @SerializedName("sku")
    public String sku;
    @SerializedName("purchase_time")
    public long purchaseTime;

    public void setSku(String sku)
    {
        this.sku = sku;
    }

    public void setPurchaseTime(long purchaseTime)
    {
        this.purchaseTime = purchaseTime;
    }

    public String getSku()
    {
        return sku;
    }
}
