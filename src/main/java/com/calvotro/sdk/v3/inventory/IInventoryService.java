/*
 * Declares a Binder interface for reading and changing items, categories, tags, discounts, tax
 * rates, modifiers, options, attributes and item groups, together with both ends of its wire
 * protocol. A client turns an IBinder into an IInventoryService with Stub.asInterface, which
 * returns either the local Stub itself or a Proxy that wraps the remote binder. Each Proxy method
 * writes the interface token and its arguments into a Parcel, calls transact with a fixed code,
 * and reads back an exception header, any return value and a ResultStatus. On the service side,
 * Stub.onTransact switches on that code, reads the same arguments in the same order and calls the
 * abstract method that a concrete subclass supplies. It then writes the reply in the layout the
 * Proxy expects, so codes, argument order and presence flags on both sides must change together.
 */
package com.calvotro.sdk.v3.inventory;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.calvotro.sdk.v1.ResultStatus;

import java.util.List;

/**
 * Contract shared by the client Proxy and the service Stub. Each method takes a ResultStatus as
 * its last argument, which carries the outcome back to the caller, and each declares
 * RemoteException because a remote transact can fail on the way.
 */
public abstract interface IInventoryService
  extends IInterface
{
  /**
   * Travels as transaction 7. A 0/1 presence flag comes before the Item, so null is allowed and
   * arrives at the service as null. The only data that comes back is whatever the service puts
   * into the ResultStatus.
   */
  public abstract void addItem(Item paramItem, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 24, with the same nullable-object request as addItem. The caller learns
   * the outcome only from paramResultStatus, since nothing else is written back.
   */
  public abstract void addModifier(Modifier paramModifier, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 43. The Tag is flattened with writeToParcel on the way in and is not
   * read back, so changes the service makes to it never reach the caller's object.
   */
  public abstract void addTag(Tag paramTag, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 27. The string is written first and the list second, and the stub reads
   * them in that order. A null list stays null on the far side, and an empty list arrives as an
   * empty ArrayList.
   */
  public abstract void assignAttributeIds(String paramString, List<String> paramList, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 47, with the string-then-list layout of assignAttributeIds; duplicate
   * entries in the list cross unchanged, since the transport does no de-duplication.
   */
  public abstract void assignCategoryIds(String paramString, List<String> paramList, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 46, with the string-plus-string-list layout shared by every assign and
   * set-ids method.
   */
  public abstract void assignDiscountIds(String paramString, List<String> paramList, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 52; the list arrives on the service side as a new ArrayList holding the
   * same strings in the same order.
   */
  public abstract void assignItemIds(String paramString, List<String> paramList, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 49, with the string-then-list layout; a null string argument arrives as
   * null through writeString/readString.
   */
  public abstract void assignModifierIds(String paramString, List<String> paramList, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 68, the highest of the assign codes, with the same string-then-list
   * wire layout.
   */
  public abstract void assignOptionIds(String paramString, List<String> paramList, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 28. The wire shape is identical to assignTagsToItem (50), so only the
   * code decides which implementation method runs.
   */
  public abstract void assignTagIds(String paramString, List<String> paramList, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 50; see assignTagIds, which sends exactly the same argument layout
   * under code 28.
   */
  public abstract void assignTagsToItem(String paramString, List<String> paramList, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 19 with a single string argument; the reply carries only the status.
   */
  public abstract void clearItemCategories(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 25, with the same one-string request and status-only reply as
   * clearItemCategories.
   */
  public abstract void clearItemTags(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 59 and returns nothing, unlike createItemGroup and createOption. Any
   * change the service makes to the Attribute it receives is therefore not sent back to the
   * caller.
   */
  public abstract void createAttribute(Attribute paramAttribute, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 11, with an object-in, status-out exchange; the caller's Category is
   * written with flag 0 and never read back into.
   */
  public abstract void createCategory(Category paramCategory, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 70. The reply holds a presence flag, the ItemGroup if one was returned,
   * then the status; a null return from the service reaches the caller as null.
   */
  public abstract ItemGroup createItemGroup(ItemGroup paramItemGroup, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 63; the Option the service returns is sent back behind a presence flag,
   * so it may be null even when the status was filled.
   */
  public abstract Option createOption(Option paramOption, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 32, with object in and status out; no TaxRate is returned.
   */
  public abstract void createTaxRate(TaxRate paramTaxRate, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 55 with one string argument.
   */
  public abstract void deleteAttribute(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 12 with one string argument.
   */
  public abstract void deleteCategory(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 37. The whole Discount is serialized, whereas deleteDiscountById (38)
   * sends only a string.
   */
  public abstract void deleteDiscount(Discount paramDiscount, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 38; only the string crosses, which is cheaper than sending a whole
   * Discount through deleteDiscount.
   */
  public abstract void deleteDiscountById(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 8 with one string argument and a status-only reply.
   */
  public abstract void deleteItem(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 72 with one string argument.
   */
  public abstract void deleteItemGroup(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 65 with one string argument.
   */
  public abstract void deleteModifier(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 18. The whole ModifierGroup is flattened and rebuilt on the service
   * side, even though only the status comes back.
   */
  public abstract void deleteModifierGroup(ModifierGroup paramModifierGroup, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 60 with one string argument.
   */
  public abstract void deleteOption(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 44 with one string argument.
   */
  public abstract void deleteTag(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 33 with one string argument.
   */
  public abstract void deleteTaxRate(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 2. Remote callers get a new ArrayList built from the reply, or null if
   * the service returned null, so changes to it never reach the service.
   */
  public abstract List<Item> getAllItems(ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 29 and takes no argument besides the status holder.
   */
  public abstract List<TaxRate> getAllTaxRates(ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 57. It returns null whenever the service returned null, because the
   * reply's presence flag is then 0.
   */
  public abstract Attribute getAttribute(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 56; the result is rebuilt element by element with the Attribute
   * creator.
   */
  public abstract List<Attribute> getAttributes(ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 9; the result is rebuilt with the Category creator.
   */
  public abstract List<Category> getCategories(ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 35; the result is nullable, like every single-object getter here.
   */
  public abstract Discount getDiscount(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 34; the result is rebuilt with the Discount creator.
   */
  public abstract List<Discount> getDiscounts(ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 4: one string in, and an Item or null out.
   */
  public abstract Item getItem(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 5. The request and reply layout are the same as getItem's, and only the
   * code routes the call here.
   */
  public abstract Item getItemByCode(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 69; the result is nullable through the reply's presence flag.
   */
  public abstract ItemGroup getItemGroup(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 3 and is the only method returning plain strings. It uses
   * writeStringList and createStringArrayList instead of the typed-list calls.
   */
  public abstract List<String> getItemIds(ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 66: one string in, and a list of Option out.
   */
  public abstract List<Option> getItemOptions(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 1. Its wire shape matches getAllItems (2), so the two differ only in
   * which implementation method the code selects.
   */
  public abstract List<Item> getItems(ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 26: one string in, and a list of TaxRate out.
   */
  public abstract List<TaxRate> getItemTaxRates(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 75, the highest code. The two strings are written and read in argument
   * order, and since both are strings, swapped arguments pass through unnoticed.
   */
  public abstract List<TaxRate> getMatchingTaxRates(String paramString1, String paramString2, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 16 with no argument besides the status holder.
   */
  public abstract List<ModifierGroup> getModifierGroups(ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 39: one string in, and a list of ModifierGroup out.
   */
  public abstract List<ModifierGroup> getModifierGroupsForItem(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 22: one string in, and a list of Modifier out.
   */
  public abstract List<Modifier> getModifiers(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 62; the result is nullable.
   */
  public abstract Option getOption(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 61 with no argument besides the status holder.
   */
  public abstract List<Option> getOptions(ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 41; the result is nullable.
   */
  public abstract Tag getTag(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 40 with no argument besides the status holder.
   */
  public abstract List<Tag> getTags(ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 45. Its signature and wire shape match getTagsOfItem (48), and the code
   * is the only difference.
   */
  public abstract List<Tag> getTagsForItem(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 48; see getTagsForItem, which uses code 45.
   */
  public abstract List<Tag> getTagsOfItem(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 30; the result is nullable.
   */
  public abstract TaxRate getTaxRate(String paramString, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 14 with two strings in argument order and a status-only reply.
   */
  public abstract void linkItemToCategory(String paramString1, String paramString2, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 51, with the string-then-list layout.
   */
  public abstract void setCategoryItems(String paramString, List<String> paramList, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 53, with the string-then-list layout.
   */
  public abstract void setDiscountIds(String paramString, List<String> paramList, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 21 with two strings; a null second string arrives as null.
   */
  public abstract void setItemAlias(String paramString1, String paramString2, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 20 with two strings in argument order.
   */
  public abstract void setItemCategory(String paramString1, String paramString2, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 13 with two strings in argument order.
   */
  public abstract void setItemName(String paramString1, String paramString2, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 67, with the string-then-list layout.
   */
  public abstract void setItemOptionIds(String paramString, List<String> paramList, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 73. The double crosses as its full 64-bit value, so the transport does
   * no rounding; for example, 0.1 arrives as the same binary double the caller held.
   */
  public abstract void setItemPrice(String paramString, double paramDouble, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 54. The long crosses as a full 64-bit value, so no range is lost
   * between the two sides.
   */
  public abstract void setItemTimestamp(String paramString, long paramLong, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 58. The object goes in behind a flag and comes back behind a flag, then
   * the status follows.
   */
  public abstract Attribute updateAttribute(Attribute paramAttribute, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 10, with the object round trip of updateAttribute.
   */
  public abstract Category updateCategory(Category paramCategory, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 36, with an object round trip.
   */
  public abstract Discount updateDiscount(Discount paramDiscount, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 6. The returned Item is a fresh object rebuilt from the reply and is
   * not the one passed in.
   */
  public abstract Item updateItem(Item paramItem, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 71 and, unlike createItemGroup, returns nothing but the status.
   */
  public abstract void updateItemGroup(ItemGroup paramItemGroup, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 15. The two strings and then the int are written in argument order, and
   * the stub reads them in the same sequence.
   */
  public abstract void updateItemQuantity(String paramString1, String paramString2, int paramInt, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 23 and is the only method sending a string before a Parcelable. That
   * string must stay ahead of the Modifier's presence flag on both sides.
   */
  public abstract Modifier updateModifier(String paramString, Modifier paramModifier, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 17, with an object round trip; null may be passed and may be returned.
   */
  public abstract ModifierGroup updateModifierGroup(ModifierGroup paramModifierGroup, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 74 and is the only method that sends a typed list. Each element crosses
   * behind its own presence flag, and a null list arrives as null.
   */
  public abstract void updateModifierGroups(List<ModifierGroup> paramList, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 64 and, unlike the other update methods that take an object, returns
   * nothing but the status.
   */
  public abstract void updateOption(Option paramOption, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 31, with an object round trip.
   */
  public abstract TaxRate updateTaxRate(TaxRate paramTaxRate, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Travels as transaction 42, with an object round trip.
   */
  public abstract Tag updateTag(Tag paramTag, ResultStatus paramResultStatus)
    throws RemoteException;
  
  /**
   * Service-side base class. A concrete service extends it and supplies the interface methods, and
   * incoming transactions reach them through onTransact. Calls from other processes run on the
   * process's Binder thread pool, so an implementation can be entered by several threads at once.
   */
  public static abstract class Stub
    extends Binder
    implements IInventoryService
  {
    /**
     * Interface token. The same text appears as a literal in the constructor, asInterface,
     * onTransact and every Proxy method. Every copy must match exactly, or enforceInterface
     * rejects the call.
     */
    private static final String DESCRIPTOR = "com.calvotro.sdk.v3.inventory.IInventoryService";
    /**
     * One code per method, covering 1 to 75 with no repeats; 1 is IBinder.FIRST_CALL_TRANSACTION.
     * The onTransact switch and the Proxy methods write these numbers as literals instead of
     * reading the fields, so any renumbering must be made in all three places, on both client and
     * service builds.
     */
    static final int TRANSACTION_addItem = 7;
    static final int TRANSACTION_addModifier = 24;
    static final int TRANSACTION_addTag = 43;
    static final int TRANSACTION_assignAttributeIds = 27;
    static final int TRANSACTION_assignCategoryIds = 47;
    static final int TRANSACTION_assignDiscountIds = 46;
    static final int TRANSACTION_assignItemIds = 52;
    static final int TRANSACTION_assignModifierIds = 49;
    static final int TRANSACTION_assignOptionIds = 68;
    static final int TRANSACTION_assignTagIds = 28;
    static final int TRANSACTION_assignTagsToItem = 50;
    static final int TRANSACTION_clearItemCategories = 19;
    static final int TRANSACTION_clearItemTags = 25;
    static final int TRANSACTION_createAttribute = 59;
    static final int TRANSACTION_createCategory = 11;
    static final int TRANSACTION_createItemGroup = 70;
    static final int TRANSACTION_createOption = 63;
    static final int TRANSACTION_createTaxRate = 32;
    static final int TRANSACTION_deleteAttribute = 55;
    static final int TRANSACTION_deleteCategory = 12;
    static final int TRANSACTION_deleteDiscount = 37;
    static final int TRANSACTION_deleteDiscountById = 38;
    static final int TRANSACTION_deleteItem = 8;
    static final int TRANSACTION_deleteItemGroup = 72;
    static final int TRANSACTION_deleteModifier = 65;
    static final int TRANSACTION_deleteModifierGroup = 18;
    static final int TRANSACTION_deleteOption = 60;
    static final int TRANSACTION_deleteTag = 44;
    static final int TRANSACTION_deleteTaxRate = 33;
    static final int TRANSACTION_getAllItems = 2;
    static final int TRANSACTION_getAllTaxRates = 29;
    static final int TRANSACTION_getAttribute = 57;
    static final int TRANSACTION_getAttributes = 56;
    static final int TRANSACTION_getCategories = 9;
    static final int TRANSACTION_getDiscount = 35;
    static final int TRANSACTION_getDiscounts = 34;
    static final int TRANSACTION_getItem = 4;
    static final int TRANSACTION_getItemByCode = 5;
    static final int TRANSACTION_getItemGroup = 69;
    static final int TRANSACTION_getItemIds = 3;
    static final int TRANSACTION_getItemOptions = 66;
    static final int TRANSACTION_getItems = 1;
    static final int TRANSACTION_getItemTaxRates = 26;
    static final int TRANSACTION_getMatchingTaxRates = 75;
    static final int TRANSACTION_getModifierGroups = 16;
    static final int TRANSACTION_getModifierGroupsForItem = 39;
    static final int TRANSACTION_getModifiers = 22;
    static final int TRANSACTION_getOption = 62;
    static final int TRANSACTION_getOptions = 61;
    static final int TRANSACTION_getTag = 41;
    static final int TRANSACTION_getTags = 40;
    static final int TRANSACTION_getTagsForItem = 45;
    static final int TRANSACTION_getTagsOfItem = 48;
    static final int TRANSACTION_getTaxRate = 30;
    static final int TRANSACTION_linkItemToCategory = 14;
    static final int TRANSACTION_setCategoryItems = 51;
    static final int TRANSACTION_setDiscountIds = 53;
    static final int TRANSACTION_setItemAlias = 21;
    static final int TRANSACTION_setItemCategory = 20;
    static final int TRANSACTION_setItemName = 13;
    static final int TRANSACTION_setItemOptionIds = 67;
    static final int TRANSACTION_setItemPrice = 73;
    static final int TRANSACTION_setItemTimestamp = 54;
    static final int TRANSACTION_updateAttribute = 58;
    static final int TRANSACTION_updateCategory = 10;
    static final int TRANSACTION_updateDiscount = 36;
    static final int TRANSACTION_updateItem = 6;
    static final int TRANSACTION_updateItemGroup = 71;
    static final int TRANSACTION_updateItemQuantity = 15;
    static final int TRANSACTION_updateModifier = 23;
    static final int TRANSACTION_updateModifierGroup = 17;
    static final int TRANSACTION_updateModifierGroups = 74;
    static final int TRANSACTION_updateOption = 64;
    static final int TRANSACTION_updateTaxRate = 31;
    static final int TRANSACTION_updateTag = 42;
    
    /**
     * Registers this object under the token so that queryLocalInterface finds it in the same
     * process, which lets asInterface skip the Proxy.
     */
    public Stub()
    {
      attachInterface(this, "com.calvotro.sdk.v3.inventory.IInventoryService");
    }
    
    /**
     * Gives callers an IInventoryService for any binder: the Stub itself when it lives in this
     * process, and a new Proxy otherwise.
     */
    public static IInventoryService asInterface(IBinder paramIBinder)
    {
      // A null binder, for example from a service connection that delivered nothing, yields null
      // rather than a Proxy that would fail on first use.
      if (paramIBinder == null) {
        return null;
      }
      // Non-null only when the binder is a local object registered with this exact token through
      // attachInterface.
      IInterface localIInterface = paramIBinder.queryLocalInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
      // In the local case, calls become plain Java calls with no parceling, so the implementation
      // writes straight into the caller's ResultStatus and receives the caller's own argument
      // objects.
      if ((localIInterface != null) && ((localIInterface instanceof IInventoryService))) {
        return (IInventoryService)localIInterface;
      }
      // A new Proxy is made on each call, so two calls with the same binder return different
      // wrapper objects that share one remote binder.
      return new Proxy(paramIBinder);
    }
    
    /**
     * The Stub is its own binder, so passing this interface to another process sends the object
     * that receives its transactions.
     */
    @Override
    public IBinder asBinder()
    {
      return this;
    }
    
    /**
     * Runs on the receiving side for each incoming call. It checks the token, rebuilds the
     * arguments, calls the matching abstract method and writes the reply. It returns true for
     * every handled code, and unknown codes fall through to Binder's default handling.
     */
    @Override
    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      // Each case reads exactly the values, in exactly the order, that the Proxy method with the
      // same code writes. A mismatch shifts every later read and produces garbage rather than an
      // error.
      switch (paramInt1)
      {
      // Codes outside those listed, including Binder's own system codes, are handled by the base
      // Binder, which returns false for codes it does not know.
      default: 
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      // This value is IBinder.INTERFACE_TRANSACTION. The reply carries only the token, which lets
      // a remote caller ask which interface this binder implements without calling any method.
      case 1598968902: 
        paramParcel2.writeString("com.calvotro.sdk.v3.inventory.IInventoryService");
        return true;
      // getItems takes no argument after the token. The reply holds the exception header, the
      // list, a status flag and the status, which is the order the Proxy's getItems reads.
      case 1: 
      {
        // Checks the token the Proxy wrote with writeInterfaceToken. A caller using another token
        // gets a SecurityException and no method runs.
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        // A fresh status object is made for every call. Whatever the caller had set in its own
        // ResultStatus is not sent, so the implementation always starts from the ResultStatus
        // defaults.
        ResultStatus localResultStatus = new ResultStatus();
        // The reply is written only after the implementation returns. If it throws, none of the
        // writes below happen.
        List<Item> localList = getItems(localResultStatus);
        // The header must come before any payload, because the Proxy's readException consumes it
        // first and would otherwise take it for the list count.
        paramParcel2.writeNoException();
        // A null list is written as count -1 and comes out null from createTypedArrayList;
        // otherwise the count is followed by each element behind its own presence flag.
        paramParcel2.writeTypedList(localList);
        // This flag is always 1, so the Proxy's check on it always passes and the caller's
        // ResultStatus is always overwritten from the reply.
        paramParcel2.writeInt(1);
        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE. ResultStatus.readFromParcel on the
        // client must read exactly the fields written here, in the same order.
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getAllItems has the same wire layout as case 1, so only code 2 decides which method runs.
      // Swapping the two codes on one side would silently return the other list.
      case 2: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        ResultStatus localResultStatus = new ResultStatus();
        List<Item> localList = getAllItems(localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeTypedList(localList);
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getItemIds writes plain strings with writeStringList, matching createStringArrayList on
      // the Proxy; a null list is again written as count -1.
      case 3: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        ResultStatus localResultStatus = new ResultStatus();
        List<String> localList = getItemIds(localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeStringList(localList);
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getItem reads its single argument with readString, so a null string sent by the client
      // arrives here as null.
      case 4: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        Item localItem = getItem(str, localResultStatus);
        paramParcel2.writeNoException();
        // Single-object results carry a 0/1 presence flag. For example, when the implementation
        // returns null, the reply is header, 0, 1, status, and the Proxy returns null while still
        // filling the status.
        if (localItem != null)
        {
          paramParcel2.writeInt(1);
          localItem.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getItemByCode sends the same request and reply as case 4, byte for byte; only the code
      // separates the two lookups.
      case 5: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        Item localItem = getItemByCode(str, localResultStatus);
        paramParcel2.writeNoException();
        if (localItem != null)
        {
          paramParcel2.writeInt(1);
          localItem.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // updateItem reads its argument behind a presence flag, so a client passing null reaches
      // updateItem with null. The returned Item goes back behind a second flag.
      case 6: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        // createFromParcel builds a new Item from the bytes. Changes the implementation makes to
        // localItem1 reach the client only through the returned object.
        Item localItem1 = paramParcel1.readInt() != 0 ? Item.CREATOR.createFromParcel(paramParcel1) : null;
        ResultStatus localResultStatus = new ResultStatus();
        Item localItem2 = updateItem(localItem1, localResultStatus);
        paramParcel2.writeNoException();
        if (localItem2 != null)
        {
          paramParcel2.writeInt(1);
          localItem2.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // addItem returns no object, unlike updateItem, so the status alone tells the caller how the
      // call went.
      case 7: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        Item localItem = paramParcel1.readInt() != 0 ? Item.CREATOR.createFromParcel(paramParcel1) : null;
        ResultStatus localResultStatus = new ResultStatus();
        addItem(localItem, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // deleteItem takes a string in and sends a status back, the smallest exchange in this
      // interface.
      case 8: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        deleteItem(str, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getCategories uses the list layout of case 1; the Proxy rebuilds the elements with
      // Category.CREATOR.
      case 9: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        ResultStatus localResultStatus = new ResultStatus();
        List<Category> localList = getCategories(localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeTypedList(localList);
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // updateCategory sends an object in behind a flag and an object out behind a flag, then the
      // status. The Proxy mirrors these writes with four reads.
      case 10: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        Category localCategory1 = paramParcel1.readInt() != 0 ? Category.CREATOR.createFromParcel(paramParcel1) : null;
        ResultStatus localResultStatus = new ResultStatus();
        Category localCategory2 = updateCategory(localCategory1, localResultStatus);
        paramParcel2.writeNoException();
        if (localCategory2 != null)
        {
          paramParcel2.writeInt(1);
          localCategory2.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // createCategory returns nothing but the status, so changes the implementation makes to
      // localCategory stay in this process.
      case 11: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        Category localCategory = paramParcel1.readInt() != 0 ? Category.CREATOR.createFromParcel(paramParcel1) : null;
        ResultStatus localResultStatus = new ResultStatus();
        createCategory(localCategory, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // deleteCategory reads a single string argument.
      case 12: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        deleteCategory(str, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // setItemName reads two strings in the order the Proxy wrote them. The first read is the
      // first argument, so both sides must keep this order.
      case 13: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str1 = paramParcel1.readString();
        String str2 = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        setItemName(str1, str2, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // linkItemToCategory uses the two-string layout of case 13. Both values are plain strings,
      // so arguments swapped by a caller are not detected here.
      case 14: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str1 = paramParcel1.readString();
        String str2 = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        linkItemToCategory(str1, str2, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // updateItemQuantity reads both strings and then the int, matching the Proxy's write order.
      // Any 32-bit value, negatives included, passes unchanged.
      case 15: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str1 = paramParcel1.readString();
        String str2 = paramParcel1.readString();
        int i = paramParcel1.readInt();
        ResultStatus localResultStatus = new ResultStatus();
        updateItemQuantity(str1, str2, i, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getModifierGroups returns a list and takes no argument.
      case 16: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        ResultStatus localResultStatus = new ResultStatus();
        List<ModifierGroup> localList = getModifierGroups(localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeTypedList(localList);
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // updateModifierGroup is an object round trip, and the flags let both a null argument and a
      // null result cross.
      case 17: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        ModifierGroup localModifierGroup1 = paramParcel1.readInt() != 0 ? ModifierGroup.CREATOR.createFromParcel(paramParcel1) : null;
        ResultStatus localResultStatus = new ResultStatus();
        ModifierGroup localModifierGroup2 = updateModifierGroup(localModifierGroup1, localResultStatus);
        paramParcel2.writeNoException();
        if (localModifierGroup2 != null)
        {
          paramParcel2.writeInt(1);
          localModifierGroup2.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // deleteModifierGroup rebuilds the whole ModifierGroup here, even though only the status
      // goes back.
      case 18: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        ModifierGroup localModifierGroup = paramParcel1.readInt() != 0 ? ModifierGroup.CREATOR.createFromParcel(paramParcel1) : null;
        ResultStatus localResultStatus = new ResultStatus();
        deleteModifierGroup(localModifierGroup, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // clearItemCategories reads a single string.
      case 19: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        clearItemCategories(str, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // setItemCategory reads two strings, the first argument first.
      case 20: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str1 = paramParcel1.readString();
        String str2 = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        setItemCategory(str1, str2, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // setItemAlias reads two strings, and a null second string arrives as null.
      case 21: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str1 = paramParcel1.readString();
        String str2 = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        setItemAlias(str1, str2, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getModifiers takes a string argument and returns a typed list.
      case 22: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        List<Modifier> localList = getModifiers(str, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeTypedList(localList);
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // updateModifier reads the string before the Modifier's presence flag, as the Proxy writes
      // them. Reading the flag first would take the string's length as the flag.
      case 23: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        Modifier localModifier1 = paramParcel1.readInt() != 0 ? Modifier.CREATOR.createFromParcel(paramParcel1) : null;
        ResultStatus localResultStatus = new ResultStatus();
        Modifier localModifier2 = updateModifier(str, localModifier1, localResultStatus);
        paramParcel2.writeNoException();
        if (localModifier2 != null)
        {
          paramParcel2.writeInt(1);
          localModifier2.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // addModifier takes an object in and sends only the status back.
      case 24: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        Modifier localModifier = paramParcel1.readInt() != 0 ? Modifier.CREATOR.createFromParcel(paramParcel1) : null;
        ResultStatus localResultStatus = new ResultStatus();
        addModifier(localModifier, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // clearItemTags reads a single string.
      case 25: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        clearItemTags(str, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getItemTaxRates takes a string in and returns a list of TaxRate.
      case 26: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        List<TaxRate> localList = getItemTaxRates(str, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeTypedList(localList);
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // assignAttributeIds reads a string and then a string list. createStringArrayList gives null
      // for a null list and a fresh ArrayList otherwise, even when the list has zero entries.
      case 27: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        List<String> localList = paramParcel1.createStringArrayList();
        ResultStatus localResultStatus = new ResultStatus();
        assignAttributeIds(str, localList, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // assignTagIds uses the same string-then-list layout as case 27.
      case 28: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        List<String> localList = paramParcel1.createStringArrayList();
        ResultStatus localResultStatus = new ResultStatus();
        assignTagIds(str, localList, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getAllTaxRates returns a list and takes no argument.
      case 29: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        ResultStatus localResultStatus = new ResultStatus();
        List<TaxRate> localList = getAllTaxRates(localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeTypedList(localList);
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getTaxRate reads a string and returns a nullable single object.
      case 30: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        TaxRate localTaxRate = getTaxRate(str, localResultStatus);
        paramParcel2.writeNoException();
        if (localTaxRate != null)
        {
          paramParcel2.writeInt(1);
          localTaxRate.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // updateTaxRate is an object round trip, like case 10.
      case 31: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        TaxRate localTaxRate1 = paramParcel1.readInt() != 0 ? TaxRate.CREATOR.createFromParcel(paramParcel1) : null;
        ResultStatus localResultStatus = new ResultStatus();
        TaxRate localTaxRate2 = updateTaxRate(localTaxRate1, localResultStatus);
        paramParcel2.writeNoException();
        if (localTaxRate2 != null)
        {
          paramParcel2.writeInt(1);
          localTaxRate2.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // createTaxRate takes an object in and sends only the status back.
      case 32: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        TaxRate localTaxRate = paramParcel1.readInt() != 0 ? TaxRate.CREATOR.createFromParcel(paramParcel1) : null;
        ResultStatus localResultStatus = new ResultStatus();
        createTaxRate(localTaxRate, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // deleteTaxRate reads a single string.
      case 33: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        deleteTaxRate(str, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getDiscounts returns a list and takes no argument.
      case 34: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        ResultStatus localResultStatus = new ResultStatus();
        List<Discount> localList = getDiscounts(localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeTypedList(localList);
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getDiscount reads a string and returns a Discount or null.
      case 35: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        Discount localDiscount = getDiscount(str, localResultStatus);
        paramParcel2.writeNoException();
        if (localDiscount != null)
        {
          paramParcel2.writeInt(1);
          localDiscount.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // updateDiscount is an object round trip.
      case 36: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        Discount localDiscount1 = paramParcel1.readInt() != 0 ? Discount.CREATOR.createFromParcel(paramParcel1) : null;
        ResultStatus localResultStatus = new ResultStatus();
        Discount localDiscount2 = updateDiscount(localDiscount1, localResultStatus);
        paramParcel2.writeNoException();
        if (localDiscount2 != null)
        {
          paramParcel2.writeInt(1);
          localDiscount2.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // deleteDiscount receives a whole Discount; case 38 is the form that takes only an id
      // string.
      case 37: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        Discount localDiscount = paramParcel1.readInt() != 0 ? Discount.CREATOR.createFromParcel(paramParcel1) : null;
        ResultStatus localResultStatus = new ResultStatus();
        deleteDiscount(localDiscount, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // deleteDiscountById reads only a string.
      case 38: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        deleteDiscountById(str, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getModifierGroupsForItem takes a string in and returns a list.
      case 39: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        List<ModifierGroup> localList = getModifierGroupsForItem(str, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeTypedList(localList);
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getTags returns a list and takes no argument.
      case 40: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        ResultStatus localResultStatus = new ResultStatus();
        List<Tag> localList = getTags(localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeTypedList(localList);
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getTag reads a string and returns a nullable Tag.
      case 41: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        Tag localTag = getTag(str, localResultStatus);
        paramParcel2.writeNoException();
        if (localTag != null)
        {
          paramParcel2.writeInt(1);
          localTag.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // updateTag is an object round trip.
      case 42: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        Tag localTag1 = paramParcel1.readInt() != 0 ? Tag.CREATOR.createFromParcel(paramParcel1) : null;
        ResultStatus localResultStatus = new ResultStatus();
        Tag localTag2 = updateTag(localTag1, localResultStatus);
        paramParcel2.writeNoException();
        if (localTag2 != null)
        {
          paramParcel2.writeInt(1);
          localTag2.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // addTag takes an object in and sends only the status back.
      case 43: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        Tag localTag = paramParcel1.readInt() != 0 ? Tag.CREATOR.createFromParcel(paramParcel1) : null;
        ResultStatus localResultStatus = new ResultStatus();
        addTag(localTag, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // deleteTag reads a single string.
      case 44: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        deleteTag(str, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getTagsForItem has the same wire shape as case 48; the code alone picks the method.
      case 45: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        List<Tag> localList = getTagsForItem(str, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeTypedList(localList);
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // assignDiscountIds uses the string-then-list layout.
      case 46: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        List<String> localList = paramParcel1.createStringArrayList();
        ResultStatus localResultStatus = new ResultStatus();
        assignDiscountIds(str, localList, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // assignCategoryIds uses the string-then-list layout.
      case 47: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        List<String> localList = paramParcel1.createStringArrayList();
        ResultStatus localResultStatus = new ResultStatus();
        assignCategoryIds(str, localList, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getTagsOfItem has the same wire shape as case 45.
      case 48: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        List<Tag> localList = getTagsOfItem(str, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeTypedList(localList);
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // assignModifierIds uses the string-then-list layout.
      case 49: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        List<String> localList = paramParcel1.createStringArrayList();
        ResultStatus localResultStatus = new ResultStatus();
        assignModifierIds(str, localList, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // assignTagsToItem uses the string-then-list layout, the same as case 28.
      case 50: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        List<String> localList = paramParcel1.createStringArrayList();
        ResultStatus localResultStatus = new ResultStatus();
        assignTagsToItem(str, localList, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // setCategoryItems uses the string-then-list layout.
      case 51: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        List<String> localList = paramParcel1.createStringArrayList();
        ResultStatus localResultStatus = new ResultStatus();
        setCategoryItems(str, localList, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // assignItemIds uses the string-then-list layout.
      case 52: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        List<String> localList = paramParcel1.createStringArrayList();
        ResultStatus localResultStatus = new ResultStatus();
        assignItemIds(str, localList, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // setDiscountIds uses the string-then-list layout.
      case 53: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        List<String> localList = paramParcel1.createStringArrayList();
        ResultStatus localResultStatus = new ResultStatus();
        setDiscountIds(str, localList, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // setItemTimestamp reads the long after the string, as the Proxy writes them; all 64 bits
      // are kept.
      case 54: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        long l = paramParcel1.readLong();
        ResultStatus localResultStatus = new ResultStatus();
        setItemTimestamp(str, l, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // deleteAttribute reads a single string.
      case 55: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        deleteAttribute(str, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getAttributes returns a list and takes no argument.
      case 56: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        ResultStatus localResultStatus = new ResultStatus();
        List<Attribute> localList = getAttributes(localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeTypedList(localList);
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getAttribute reads a string and returns a nullable Attribute.
      case 57: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        Attribute localAttribute = getAttribute(str, localResultStatus);
        paramParcel2.writeNoException();
        if (localAttribute != null)
        {
          paramParcel2.writeInt(1);
          localAttribute.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // updateAttribute is an object round trip.
      case 58: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        Attribute localAttribute1 = paramParcel1.readInt() != 0 ? Attribute.CREATOR.createFromParcel(paramParcel1) : null;
        ResultStatus localResultStatus = new ResultStatus();
        Attribute localAttribute2 = updateAttribute(localAttribute1, localResultStatus);
        paramParcel2.writeNoException();
        if (localAttribute2 != null)
        {
          paramParcel2.writeInt(1);
          localAttribute2.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // createAttribute takes an object in and sends only the status back.
      case 59: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        Attribute localAttribute = paramParcel1.readInt() != 0 ? Attribute.CREATOR.createFromParcel(paramParcel1) : null;
        ResultStatus localResultStatus = new ResultStatus();
        createAttribute(localAttribute, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // deleteOption reads a single string.
      case 60: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        deleteOption(str, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getOptions returns a list and takes no argument.
      case 61: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        ResultStatus localResultStatus = new ResultStatus();
        List<Option> localList = getOptions(localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeTypedList(localList);
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getOption reads a string and returns a nullable Option.
      case 62: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        Option localOption = getOption(str, localResultStatus);
        paramParcel2.writeNoException();
        if (localOption != null)
        {
          paramParcel2.writeInt(1);
          localOption.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // createOption writes its result back, unlike the create cases 11, 32 and 59, so the Proxy
      // must read a presence flag before the status.
      case 63: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        Option localOption1 = paramParcel1.readInt() != 0 ? Option.CREATOR.createFromParcel(paramParcel1) : null;
        ResultStatus localResultStatus = new ResultStatus();
        Option localOption2 = createOption(localOption1, localResultStatus);
        paramParcel2.writeNoException();
        if (localOption2 != null)
        {
          paramParcel2.writeInt(1);
          localOption2.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // updateOption returns nothing but the status, unlike the other update cases that take an
      // object.
      case 64: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        Option localOption = paramParcel1.readInt() != 0 ? Option.CREATOR.createFromParcel(paramParcel1) : null;
        ResultStatus localResultStatus = new ResultStatus();
        updateOption(localOption, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // deleteModifier reads a single string.
      case 65: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        deleteModifier(str, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getItemOptions takes a string in and returns a list of Option.
      case 66: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        List<Option> localList = getItemOptions(str, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeTypedList(localList);
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // setItemOptionIds uses the string-then-list layout.
      case 67: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        List<String> localList = paramParcel1.createStringArrayList();
        ResultStatus localResultStatus = new ResultStatus();
        setItemOptionIds(str, localList, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // assignOptionIds uses the string-then-list layout.
      case 68: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        List<String> localList = paramParcel1.createStringArrayList();
        ResultStatus localResultStatus = new ResultStatus();
        assignOptionIds(str, localList, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getItemGroup reads a string and returns a nullable ItemGroup.
      case 69: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        ItemGroup localItemGroup = getItemGroup(str, localResultStatus);
        paramParcel2.writeNoException();
        if (localItemGroup != null)
        {
          paramParcel2.writeInt(1);
          localItemGroup.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // createItemGroup writes the returned ItemGroup back behind a flag, like case 63.
      case 70: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        ItemGroup localItemGroup1 = paramParcel1.readInt() != 0 ? ItemGroup.CREATOR.createFromParcel(paramParcel1) : null;
        ResultStatus localResultStatus = new ResultStatus();
        ItemGroup localItemGroup2 = createItemGroup(localItemGroup1, localResultStatus);
        paramParcel2.writeNoException();
        if (localItemGroup2 != null)
        {
          paramParcel2.writeInt(1);
          localItemGroup2.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // updateItemGroup returns nothing but the status, unlike createItemGroup.
      case 71: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        ItemGroup localItemGroup = paramParcel1.readInt() != 0 ? ItemGroup.CREATOR.createFromParcel(paramParcel1) : null;
        ResultStatus localResultStatus = new ResultStatus();
        updateItemGroup(localItemGroup, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // deleteItemGroup reads a single string.
      case 72: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        deleteItemGroup(str, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // setItemPrice reads the double after the string. Its full 64-bit value is kept, so the
      // service sees exactly the value the client passed.
      case 73: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str = paramParcel1.readString();
        double d = paramParcel1.readDouble();
        ResultStatus localResultStatus = new ResultStatus();
        setItemPrice(str, d, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // updateModifierGroups is the only case that reads a typed list as an argument.
      case 74: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        // The count the Proxy's writeTypedList wrote comes first. A count of -1 yields null, and
        // an element written with a 0 flag becomes a null entry in the list.
        List<ModifierGroup> localList = paramParcel1.createTypedArrayList(ModifierGroup.CREATOR);
        ResultStatus localResultStatus = new ResultStatus();
        updateModifierGroups(localList, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      // getMatchingTaxRates reads two strings in argument order and returns a list of TaxRate.
      case 75: 
      {
        paramParcel1.enforceInterface("com.calvotro.sdk.v3.inventory.IInventoryService");
        String str1 = paramParcel1.readString();
        String str2 = paramParcel1.readString();
        ResultStatus localResultStatus = new ResultStatus();
        List<TaxRate> localList = getMatchingTaxRates(str1, str2, localResultStatus);
        paramParcel2.writeNoException();
        paramParcel2.writeTypedList(localList);
        paramParcel2.writeInt(1);
        localResultStatus.writeToParcel(paramParcel2, 1);
        return true;
      }
      }
    }
    
    private static class Proxy
      implements IInventoryService
    {
      /**
       * The remote service's binder, set once in the constructor; every method sends its
       * transaction through it.
       */
      private IBinder mRemote;
      
      Proxy(IBinder paramIBinder)
      {
        this.mRemote = paramIBinder;
      }
      
      /**
       * Sends code 7. The Item is flattened behind a presence flag, and afterwards the reply
       * status is copied into paramResultStatus.
       */
      @Override
      public void addItem(Item paramItem, ResultStatus paramResultStatus)
        throws RemoteException
      {
        // The request parcel comes from Parcel's pool and must go back to it, which the finally
        // block ensures even if transact or a read throws.
        Parcel localParcel1 = Parcel.obtain();
        // The reply parcel, also pooled; transact fills it before any read below.
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          // Must be the first write, because the stub's enforceInterface reads it before anything
          // else.
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          // The flag lets the stub tell null from a real Item. Example: addItem(null, s) sends
          // token, 0, and the stub calls addItem with null.
          if (paramItem != null)
          {
            localParcel1.writeInt(1);
            // Flag 0, not the return-value flag the stub uses, because this object is an argument.
            paramItem.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          // Flags 0 make the call synchronous, so the thread blocks until the service's reply
          // arrives. A dead remote process makes transact throw, for example DeadObjectException.
          this.mRemote.transact(7, localParcel1, localParcel2, 0);
          // If the service wrote an exception header instead of no-exception, this rethrows it
          // here and the status is not read.
          localParcel2.readException();
          // The stub always writes 1 here, so in practice paramResultStatus must be non-null or
          // readFromParcel throws a NullPointerException.
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          // The reply is recycled first, then the request; after recycling, neither parcel may be
          // touched again.
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 24 with a nullable Modifier and returns only through paramResultStatus.
       */
      @Override
      public void addModifier(Modifier paramModifier, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          if (paramModifier != null)
          {
            localParcel1.writeInt(1);
            paramModifier.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(24, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 43 with a nullable Tag; the caller's Tag itself is never modified by the call.
       */
      @Override
      public void addTag(Tag paramTag, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          if (paramTag != null)
          {
            localParcel1.writeInt(1);
            paramTag.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(43, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 27: the string, then the list written with writeStringList, where a null list
       * is encoded as count -1.
       */
      @Override
      public void assignAttributeIds(String paramString, List<String> paramList, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          localParcel1.writeStringList(paramList);
          this.mRemote.transact(27, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 47 with the string-then-list layout; both values are copied into the parcel
       * before transact, so later changes to the list do not affect the call.
       */
      @Override
      public void assignCategoryIds(String paramString, List<String> paramList, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          localParcel1.writeStringList(paramList);
          this.mRemote.transact(47, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 46 with the string-then-list layout.
       */
      @Override
      public void assignDiscountIds(String paramString, List<String> paramList, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          localParcel1.writeStringList(paramList);
          this.mRemote.transact(46, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 52 with the string-then-list layout.
       */
      @Override
      public void assignItemIds(String paramString, List<String> paramList, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          localParcel1.writeStringList(paramList);
          this.mRemote.transact(52, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 49 with the string-then-list layout.
       */
      @Override
      public void assignModifierIds(String paramString, List<String> paramList, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          localParcel1.writeStringList(paramList);
          this.mRemote.transact(49, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 68 with the string-then-list layout.
       */
      @Override
      public void assignOptionIds(String paramString, List<String> paramList, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          localParcel1.writeStringList(paramList);
          this.mRemote.transact(68, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 28. Its request bytes match assignTagsToItem apart from the code.
       */
      @Override
      public void assignTagIds(String paramString, List<String> paramList, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          localParcel1.writeStringList(paramList);
          this.mRemote.transact(28, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 50; see assignTagIds, which sends the same layout under code 28.
       */
      @Override
      public void assignTagsToItem(String paramString, List<String> paramList, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          localParcel1.writeStringList(paramList);
          this.mRemote.transact(50, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Returns the wrapped remote binder, so this interface can be passed on to another process
       * or used for linkToDeath on the remote object.
       */
      @Override
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      /**
       * Sends code 19 with a single string; a null string is written and read back as null.
       */
      @Override
      public void clearItemCategories(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(19, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 25 with a single string.
       */
      @Override
      public void clearItemTags(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(25, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 59. The reply carries only the status, so nothing the service derives from the
       * Attribute comes back.
       */
      @Override
      public void createAttribute(Attribute paramAttribute, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          if (paramAttribute != null)
          {
            localParcel1.writeInt(1);
            paramAttribute.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(59, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 11 with a nullable Category and a status-only reply.
       */
      @Override
      public void createCategory(Category paramCategory, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          if (paramCategory != null)
          {
            localParcel1.writeInt(1);
            paramCategory.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(11, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 70 and returns the ItemGroup the service produced, rebuilt from the reply, or
       * null.
       */
      @Override
      public ItemGroup createItemGroup(ItemGroup paramItemGroup, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          if (paramItemGroup != null)
          {
            localParcel1.writeInt(1);
            paramItemGroup.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(70, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // The result flag and object must be read before the status flag, because the stub wrote
          // them in that order. Reading the status first would treat the result's flag as the
          // status flag.
          ItemGroup localItemGroup = localParcel2.readInt() != 0 ? ItemGroup.CREATOR.createFromParcel(localParcel2) : null;
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localItemGroup;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 63 and returns a newly built Option, or null when the service returned null.
       */
      @Override
      public Option createOption(Option paramOption, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          if (paramOption != null)
          {
            localParcel1.writeInt(1);
            paramOption.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(63, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // A reply flag of 0 means the service returned null. The status is still read
          // afterwards, so the caller can tell why.
          Option localOption = localParcel2.readInt() != 0 ? Option.CREATOR.createFromParcel(localParcel2) : null;
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localOption;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 32 with a nullable TaxRate; only the status comes back.
       */
      @Override
      public void createTaxRate(TaxRate paramTaxRate, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          if (paramTaxRate != null)
          {
            localParcel1.writeInt(1);
            paramTaxRate.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(32, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 55 with a single string.
       */
      @Override
      public void deleteAttribute(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(55, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 12 with a single string.
       */
      @Override
      public void deleteCategory(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(12, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 37 with the whole Discount flattened, which is larger than the id-only request
       * of deleteDiscountById.
       */
      @Override
      public void deleteDiscount(Discount paramDiscount, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          if (paramDiscount != null)
          {
            localParcel1.writeInt(1);
            paramDiscount.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(37, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 38 with just the string.
       */
      @Override
      public void deleteDiscountById(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(38, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 8 with a single string and a status-only reply.
       */
      @Override
      public void deleteItem(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(8, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 72 with a single string.
       */
      @Override
      public void deleteItemGroup(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(72, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 65 with a single string.
       */
      @Override
      public void deleteModifier(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(65, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 18 with the whole ModifierGroup behind a presence flag.
       */
      @Override
      public void deleteModifierGroup(ModifierGroup paramModifierGroup, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          if (paramModifierGroup != null)
          {
            localParcel1.writeInt(1);
            paramModifierGroup.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(18, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 60 with a single string.
       */
      @Override
      public void deleteOption(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(60, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 44 with a single string.
       */
      @Override
      public void deleteTag(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(44, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 33 with a single string.
       */
      @Override
      public void deleteTaxRate(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(33, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 2 with no arguments and returns a list rebuilt with Item.CREATOR.
       */
      @Override
      public List<Item> getAllItems(ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          this.mRemote.transact(2, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // Reads the count first: -1 gives null, 0 gives an empty list, and n gives n elements,
          // each possibly null if its flag was 0. The status follows the last element.
          List<Item> localList = localParcel2.createTypedArrayList(Item.CREATOR);
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localList;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 29 and returns a list rebuilt with TaxRate.CREATOR.
       */
      @Override
      public List<TaxRate> getAllTaxRates(ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          this.mRemote.transact(29, localParcel1, localParcel2, 0);
          localParcel2.readException();
          List<TaxRate> localList = localParcel2.createTypedArrayList(TaxRate.CREATOR);
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localList;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 57 with a string and returns an Attribute or null.
       */
      @Override
      public Attribute getAttribute(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(57, localParcel1, localParcel2, 0);
          localParcel2.readException();
          Attribute localAttribute = localParcel2.readInt() != 0 ? Attribute.CREATOR.createFromParcel(localParcel2) : null;
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localAttribute;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 56 and returns a list rebuilt with Attribute.CREATOR.
       */
      @Override
      public List<Attribute> getAttributes(ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          this.mRemote.transact(56, localParcel1, localParcel2, 0);
          localParcel2.readException();
          List<Attribute> localList = localParcel2.createTypedArrayList(Attribute.CREATOR);
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localList;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 9 and returns a list rebuilt with Category.CREATOR.
       */
      @Override
      public List<Category> getCategories(ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          this.mRemote.transact(9, localParcel1, localParcel2, 0);
          localParcel2.readException();
          List<Category> localList = localParcel2.createTypedArrayList(Category.CREATOR);
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localList;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 35 with a string and returns a Discount or null.
       */
      @Override
      public Discount getDiscount(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(35, localParcel1, localParcel2, 0);
          localParcel2.readException();
          Discount localDiscount = localParcel2.readInt() != 0 ? Discount.CREATOR.createFromParcel(localParcel2) : null;
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localDiscount;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 34 and returns a list rebuilt with Discount.CREATOR.
       */
      @Override
      public List<Discount> getDiscounts(ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          this.mRemote.transact(34, localParcel1, localParcel2, 0);
          localParcel2.readException();
          List<Discount> localList = localParcel2.createTypedArrayList(Discount.CREATOR);
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localList;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Returns the same token the Proxy writes into every request; this method is not declared in
       * IInventoryService.
       */
      public String getInterfaceDescriptor()
      {
        return "com.calvotro.sdk.v3.inventory.IInventoryService";
      }
      
      /**
       * Sends code 4 with a string and returns an Item or null; a null result does not mean the
       * status reports failure.
       */
      @Override
      public Item getItem(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(4, localParcel1, localParcel2, 0);
          localParcel2.readException();
          Item localItem = localParcel2.readInt() != 0 ? Item.CREATOR.createFromParcel(localParcel2) : null;
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localItem;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 5. Request and reply have the same layout as getItem's, but the code routes the
       * call to getItemByCode.
       */
      @Override
      public Item getItemByCode(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(5, localParcel1, localParcel2, 0);
          localParcel2.readException();
          Item localItem = localParcel2.readInt() != 0 ? Item.CREATOR.createFromParcel(localParcel2) : null;
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localItem;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 69 with a string and returns an ItemGroup or null.
       */
      @Override
      public ItemGroup getItemGroup(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(69, localParcel1, localParcel2, 0);
          localParcel2.readException();
          ItemGroup localItemGroup = localParcel2.readInt() != 0 ? ItemGroup.CREATOR.createFromParcel(localParcel2) : null;
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localItemGroup;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 3 and reads plain strings with createStringArrayList, the counterpart of the
       * stub's writeStringList.
       */
      @Override
      public List<String> getItemIds(ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          this.mRemote.transact(3, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // Gives null if the service returned null, otherwise a new ArrayList; the caller owns it
          // and may change it freely.
          List<String> localList = localParcel2.createStringArrayList();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localList;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 66 with a string and returns a list rebuilt with Option.CREATOR.
       */
      @Override
      public List<Option> getItemOptions(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(66, localParcel1, localParcel2, 0);
          localParcel2.readException();
          List<Option> localList = localParcel2.createTypedArrayList(Option.CREATOR);
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localList;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 1 and returns a list rebuilt with Item.CREATOR; the wire shape is the same as
       * getAllItems under code 2.
       */
      @Override
      public List<Item> getItems(ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          this.mRemote.transact(1, localParcel1, localParcel2, 0);
          localParcel2.readException();
          List<Item> localList = localParcel2.createTypedArrayList(Item.CREATOR);
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localList;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 26 with a string and returns a list of TaxRate.
       */
      @Override
      public List<TaxRate> getItemTaxRates(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(26, localParcel1, localParcel2, 0);
          localParcel2.readException();
          List<TaxRate> localList = localParcel2.createTypedArrayList(TaxRate.CREATOR);
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localList;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 75. The first string is written first and the second second, matching the
       * stub's two readString calls.
       */
      @Override
      public List<TaxRate> getMatchingTaxRates(String paramString1, String paramString2, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString1);
          localParcel1.writeString(paramString2);
          this.mRemote.transact(75, localParcel1, localParcel2, 0);
          localParcel2.readException();
          List<TaxRate> localList = localParcel2.createTypedArrayList(TaxRate.CREATOR);
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localList;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 16 and returns a list rebuilt with ModifierGroup.CREATOR.
       */
      @Override
      public List<ModifierGroup> getModifierGroups(ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          this.mRemote.transact(16, localParcel1, localParcel2, 0);
          localParcel2.readException();
          List<ModifierGroup> localList = localParcel2.createTypedArrayList(ModifierGroup.CREATOR);
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localList;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 39 with a string and returns a list of ModifierGroup.
       */
      @Override
      public List<ModifierGroup> getModifierGroupsForItem(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(39, localParcel1, localParcel2, 0);
          localParcel2.readException();
          List<ModifierGroup> localList = localParcel2.createTypedArrayList(ModifierGroup.CREATOR);
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localList;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 22 with a string and returns a list of Modifier.
       */
      @Override
      public List<Modifier> getModifiers(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(22, localParcel1, localParcel2, 0);
          localParcel2.readException();
          List<Modifier> localList = localParcel2.createTypedArrayList(Modifier.CREATOR);
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localList;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 62 with a string and returns an Option or null.
       */
      @Override
      public Option getOption(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(62, localParcel1, localParcel2, 0);
          localParcel2.readException();
          Option localOption = localParcel2.readInt() != 0 ? Option.CREATOR.createFromParcel(localParcel2) : null;
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localOption;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 61 and returns a list rebuilt with Option.CREATOR.
       */
      @Override
      public List<Option> getOptions(ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          this.mRemote.transact(61, localParcel1, localParcel2, 0);
          localParcel2.readException();
          List<Option> localList = localParcel2.createTypedArrayList(Option.CREATOR);
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localList;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 41 with a string and returns a Tag or null.
       */
      @Override
      public Tag getTag(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(41, localParcel1, localParcel2, 0);
          localParcel2.readException();
          Tag localTag = localParcel2.readInt() != 0 ? Tag.CREATOR.createFromParcel(localParcel2) : null;
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localTag;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 40 and returns a list rebuilt with Tag.CREATOR.
       */
      @Override
      public List<Tag> getTags(ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          this.mRemote.transact(40, localParcel1, localParcel2, 0);
          localParcel2.readException();
          List<Tag> localList = localParcel2.createTypedArrayList(Tag.CREATOR);
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localList;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 45. Its request bytes are the same as getTagsOfItem's apart from the code.
       */
      @Override
      public List<Tag> getTagsForItem(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(45, localParcel1, localParcel2, 0);
          localParcel2.readException();
          List<Tag> localList = localParcel2.createTypedArrayList(Tag.CREATOR);
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localList;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 48; see getTagsForItem, which uses code 45.
       */
      @Override
      public List<Tag> getTagsOfItem(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(48, localParcel1, localParcel2, 0);
          localParcel2.readException();
          List<Tag> localList = localParcel2.createTypedArrayList(Tag.CREATOR);
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localList;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 30 with a string and returns a TaxRate or null.
       */
      @Override
      public TaxRate getTaxRate(String paramString, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(30, localParcel1, localParcel2, 0);
          localParcel2.readException();
          TaxRate localTaxRate = localParcel2.readInt() != 0 ? TaxRate.CREATOR.createFromParcel(localParcel2) : null;
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localTaxRate;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 14 with two strings in argument order.
       */
      @Override
      public void linkItemToCategory(String paramString1, String paramString2, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString1);
          localParcel1.writeString(paramString2);
          this.mRemote.transact(14, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 51 with the string-then-list layout.
       */
      @Override
      public void setCategoryItems(String paramString, List<String> paramList, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          localParcel1.writeStringList(paramList);
          this.mRemote.transact(51, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 53 with the string-then-list layout.
       */
      @Override
      public void setDiscountIds(String paramString, List<String> paramList, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          localParcel1.writeStringList(paramList);
          this.mRemote.transact(53, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 21 with two strings; either may be null.
       */
      @Override
      public void setItemAlias(String paramString1, String paramString2, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString1);
          localParcel1.writeString(paramString2);
          this.mRemote.transact(21, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 20 with two strings in argument order.
       */
      @Override
      public void setItemCategory(String paramString1, String paramString2, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString1);
          localParcel1.writeString(paramString2);
          this.mRemote.transact(20, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 13 with two strings in argument order.
       */
      @Override
      public void setItemName(String paramString1, String paramString2, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString1);
          localParcel1.writeString(paramString2);
          this.mRemote.transact(13, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 67 with the string-then-list layout.
       */
      @Override
      public void setItemOptionIds(String paramString, List<String> paramList, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          localParcel1.writeStringList(paramList);
          this.mRemote.transact(67, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 73: the string, then the double as its full 64-bit value.
       */
      @Override
      public void setItemPrice(String paramString, double paramDouble, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          // Written after the string because the stub reads readString before readDouble; writing
          // them the other way round would corrupt both values.
          localParcel1.writeDouble(paramDouble);
          this.mRemote.transact(73, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 54: the string, then the long as 64 bits.
       */
      @Override
      public void setItemTimestamp(String paramString, long paramLong, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString);
          localParcel1.writeLong(paramLong);
          this.mRemote.transact(54, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 58 with a nullable Attribute. It returns the Attribute the service sent back,
       * which is a new object and not paramAttribute.
       */
      @Override
      public Attribute updateAttribute(Attribute paramAttribute, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          if (paramAttribute != null)
          {
            localParcel1.writeInt(1);
            paramAttribute.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(58, localParcel1, localParcel2, 0);
          localParcel2.readException();
          Attribute localAttribute = localParcel2.readInt() != 0 ? Attribute.CREATOR.createFromParcel(localParcel2) : null;
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localAttribute;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 10 with a nullable Category and returns the service's Category or null.
       */
      @Override
      public Category updateCategory(Category paramCategory, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          if (paramCategory != null)
          {
            localParcel1.writeInt(1);
            paramCategory.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(10, localParcel1, localParcel2, 0);
          localParcel2.readException();
          Category localCategory = localParcel2.readInt() != 0 ? Category.CREATOR.createFromParcel(localParcel2) : null;
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localCategory;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 36 with a nullable Discount and returns the service's Discount or null.
       */
      @Override
      public Discount updateDiscount(Discount paramDiscount, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          if (paramDiscount != null)
          {
            localParcel1.writeInt(1);
            paramDiscount.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(36, localParcel1, localParcel2, 0);
          localParcel2.readException();
          Discount localDiscount = localParcel2.readInt() != 0 ? Discount.CREATOR.createFromParcel(localParcel2) : null;
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localDiscount;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 6. The caller's Item is only read, while the returned Item is rebuilt from the
       * reply, so any changes the service made appear only in the return value.
       */
      @Override
      public Item updateItem(Item paramItem, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          if (paramItem != null)
          {
            localParcel1.writeInt(1);
            paramItem.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(6, localParcel1, localParcel2, 0);
          localParcel2.readException();
          // A reply flag of 0 yields null here, even though the status that follows may still
          // carry details from the service.
          Item localItem = localParcel2.readInt() != 0 ? Item.CREATOR.createFromParcel(localParcel2) : null;
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localItem;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 71; unlike createItemGroup, no ItemGroup comes back.
       */
      @Override
      public void updateItemGroup(ItemGroup paramItemGroup, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          if (paramItemGroup != null)
          {
            localParcel1.writeInt(1);
            paramItemGroup.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(71, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 15: two strings, then the int, in the order the stub reads them.
       */
      @Override
      public void updateItemQuantity(String paramString1, String paramString2, int paramInt, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeString(paramString1);
          localParcel1.writeString(paramString2);
          localParcel1.writeInt(paramInt);
          this.mRemote.transact(15, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 23. The string is written before the Modifier's flag, the only place where a
       * string precedes a Parcelable argument.
       */
      @Override
      public Modifier updateModifier(String paramString, Modifier paramModifier, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          // Must stay ahead of the presence flag, because case 23 in onTransact calls readString
          // before readInt.
          localParcel1.writeString(paramString);
          if (paramModifier != null)
          {
            localParcel1.writeInt(1);
            paramModifier.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(23, localParcel1, localParcel2, 0);
          localParcel2.readException();
          Modifier localModifier = localParcel2.readInt() != 0 ? Modifier.CREATOR.createFromParcel(localParcel2) : null;
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localModifier;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 17 with a nullable ModifierGroup and returns the service's ModifierGroup or
       * null.
       */
      @Override
      public ModifierGroup updateModifierGroup(ModifierGroup paramModifierGroup, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          if (paramModifierGroup != null)
          {
            localParcel1.writeInt(1);
            paramModifierGroup.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(17, localParcel1, localParcel2, 0);
          localParcel2.readException();
          ModifierGroup localModifierGroup = localParcel2.readInt() != 0 ? ModifierGroup.CREATOR.createFromParcel(localParcel2) : null;
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localModifierGroup;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 74 with the list written by writeTypedList: a count, or -1 for null, then each
       * element behind its own flag.
       */
      @Override
      public void updateModifierGroups(List<ModifierGroup> paramList, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          localParcel1.writeTypedList(paramList);
          this.mRemote.transact(74, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 64 and, unlike the other update methods that take an object, reads no returned
       * object before the status.
       */
      @Override
      public void updateOption(Option paramOption, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          if (paramOption != null)
          {
            localParcel1.writeInt(1);
            paramOption.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(64, localParcel1, localParcel2, 0);
          localParcel2.readException();
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 31 with a nullable TaxRate and returns the service's TaxRate or null.
       */
      @Override
      public TaxRate updateTaxRate(TaxRate paramTaxRate, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          if (paramTaxRate != null)
          {
            localParcel1.writeInt(1);
            paramTaxRate.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(31, localParcel1, localParcel2, 0);
          localParcel2.readException();
          TaxRate localTaxRate = localParcel2.readInt() != 0 ? TaxRate.CREATOR.createFromParcel(localParcel2) : null;
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localTaxRate;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Sends code 42 with a nullable Tag. It returns the Tag rebuilt from the reply, or null,
       * then fills paramResultStatus.
       */
      @Override
      public Tag updateTag(Tag paramTag, ResultStatus paramResultStatus)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.calvotro.sdk.v3.inventory.IInventoryService");
          if (paramTag != null)
          {
            localParcel1.writeInt(1);
            paramTag.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(42, localParcel1, localParcel2, 0);
          localParcel2.readException();
          Tag localTag = localParcel2.readInt() != 0 ? Tag.CREATOR.createFromParcel(localParcel2) : null;
          if (localParcel2.readInt() != 0) {
            paramResultStatus.readFromParcel(localParcel2);
          }
          return localTag;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
    }
  }
}
