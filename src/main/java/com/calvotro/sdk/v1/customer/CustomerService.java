/*
 * Defines a Binder IPC contract for customer records (names, opt-in, phone numbers, email
 * addresses, addresses, cards and notes) and the marshalling code for both sides of it. Callers
 * get a CustomerService from Stub.asInterface. In the same process this is the Stub implementation
 * itself; otherwise it is a Proxy that writes the arguments into a Parcel and sends them over a
 * numbered transaction. On the receiving side, Stub.onTransact reads the arguments back in the
 * same order, calls the abstract method, and writes a reply. The reply holds a no-exception
 * header, an optional result with a presence flag, and then the ResultStatus. Every method uses
 * ResultStatus as an out parameter: the server fills a fresh instance and the Proxy copies it into
 * the caller's object. Both sides therefore depend on the same codes, the same field order and the
 * same descriptor string.
 */
package com.calvotro.sdk.v1.customer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.calvotro.sdk.v1.ResultStatus;

import java.util.List;

/**
 * Every method takes a caller-owned ResultStatus as its last argument. Through a Proxy, that
 * object is overwritten with the status the server wrote. Through a local Stub, the implementation
 * receives the caller's own object directly.
 */
public interface CustomerService extends IInterface
{
  void removePhoneNumber(String customerId, String phoneNumberId, ResultStatus status)
    throws RemoteException;

  Address getAddress(String customerId, String line1, String line2, String line3, String city, String state, String zip, ResultStatus status)
    throws RemoteException;

  void removeEmailAddress(String customerId, String emailAddressId, ResultStatus status)
    throws RemoteException;

  /**
   * The boolean goes over the wire as an int, 1 for true and 0 for false, and is read back as true
   * for any nonzero value.
   */
  Customer lookupCustomer(String customerId, String value, boolean flag, ResultStatus status)
    throws RemoteException;

  Customer getCustomer(String customerId, ResultStatus status)
    throws RemoteException;

  void setCard(String customerId, String cardId, Card card, ResultStatus status)
    throws RemoteException;

  PhoneNumber getPhoneNumber(String customerId, String phoneNumber, ResultStatus status)
    throws RemoteException;

  void setEmailAddress(String customerId, String emailAddressId, String emailAddress, ResultStatus status)
    throws RemoteException;

  EmailAddress getEmailAddress(String customerId, String emailAddress, ResultStatus status)
    throws RemoteException;

  void setAddress(String customerId, String addressId, String line1, String line2, String line3, String city, String state, String zip, ResultStatus status)
    throws RemoteException;

  void setCustomerName(String customerId, String firstName, String lastName, ResultStatus status)
    throws RemoteException;

  /**
   * The card argument and the returned card may each be null. Each is sent with a leading int
   * presence flag, so null costs only one int.
   */
  Card addCard(String customerId, Card card, ResultStatus status)
    throws RemoteException;

  void removeCard(String customerId, String cardId, ResultStatus status)
    throws RemoteException;

  void setOptIn(String customerId, boolean optIn, ResultStatus status)
    throws RemoteException;

  void setPhoneNumber(String customerId, String phoneNumberId, String phoneNumber, ResultStatus status)
    throws RemoteException;

  /**
   * The returned list is written without a presence flag. A null list is encoded as length -1 and
   * comes back as null, not as an empty list.
   */
  List<Customer> getCustomers(String query, ResultStatus status)
    throws RemoteException;

  void setCustomerNote(String customerId, String note, ResultStatus status)
    throws RemoteException;

  void deleteCustomer(String customerId, ResultStatus status)
    throws RemoteException;

  /**
   * Server-side base class. A concrete service subclasses it and implements the interface methods.
   * Binder then calls onTransact on a binder thread for each incoming transaction.
   */
  abstract class Stub extends Binder
    implements CustomerService
  {
    /**
     * This holds the same token string that every transaction writes with writeInterfaceToken and
     * checks with enforceInterface. Both processes must use exactly this string or the check
     * fails.
     */
    private static final String DESCRIPTOR = "com.calvotro.sdk.v1.customer.ICustomerService";
    /**
     * Transaction codes shared by both sides. The switch in onTransact and the Proxy's transact
     * calls use these numbers as literals. Changing a number on one side only would route a call
     * to a different method. For example, the Proxy's deleteCustomer sends 15, which must reach
     * the case that reads one string and calls deleteCustomer.
     */
    static final int TRANSACTION_addCard = 16;
    static final int TRANSACTION_deleteCustomer = 15;
    static final int TRANSACTION_getAddress = 12;
    static final int TRANSACTION_getCustomer = 2;
    static final int TRANSACTION_getCustomers = 1;
    static final int TRANSACTION_getEmailAddress = 9;
    static final int TRANSACTION_getPhoneNumber = 6;
    static final int TRANSACTION_lookupCustomer = 3;
    static final int TRANSACTION_removeCard = 14;
    static final int TRANSACTION_removeEmailAddress = 11;
    static final int TRANSACTION_removePhoneNumber = 8;
    static final int TRANSACTION_setAddress = 13;
    static final int TRANSACTION_setCard = 17;
    static final int TRANSACTION_setCustomerName = 4;
    static final int TRANSACTION_setCustomerNote = 18;
    static final int TRANSACTION_setEmailAddress = 10;
    static final int TRANSACTION_setOptIn = 5;
    static final int TRANSACTION_setPhoneNumber = 7;

    public Stub()
    {
      // Registering this object under the descriptor is what lets queryLocalInterface in
      // asInterface find it when caller and service share a process.
      attachInterface(this, "com.calvotro.sdk.v1.customer.ICustomerService");
    }

    /**
     * Turns a raw IBinder into a CustomerService, returning the local object when possible and a
     * marshalling Proxy otherwise.
     */
    public static CustomerService asInterface(IBinder binder)
    {
      // A null binder, for example from a service connection that has not supplied one, yields
      // null rather than a Proxy around nothing.
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("com.calvotro.sdk.v1.customer.ICustomerService");
      // queryLocalInterface returns a non-null object only for a binder living in this process
      // that was attached under the same descriptor. Calls then skip parceling entirely.
      if ((localInterface != null) && ((localInterface instanceof CustomerService)))
        return (CustomerService)localInterface;
      // A new Proxy is created on every call for a remote binder. Callers that want to reuse one
      // should keep the returned reference.
      return new Proxy(binder);
    }

    /**
     * The Stub is itself the Binder, so it hands out itself; the Proxy instead returns the remote
     * handle it wraps.
     */
    @Override
    public IBinder asBinder()
    {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default:
        // Codes this interface does not define go to Binder's own handling instead of being
        // treated as errors here.
        return super.onTransact(code, data, reply, flags);
      // This code asks for the interface descriptor. It answers with the descriptor string alone
      // and deliberately skips enforceInterface, since the caller is asking what interface this
      // is.
      case 1598968902:
        reply.writeString("com.calvotro.sdk.v1.customer.ICustomerService");
        return true;
      case 1:
      {
        // This rejects the call unless the Parcel begins with the token the Proxy wrote. A
        // mismatched descriptor raises a SecurityException before any argument is read.
        data.enforceInterface("com.calvotro.sdk.v1.customer.ICustomerService");
        String query = data.readString();
        // A fresh status is created per call, so no state leaks between transactions; the
        // implementation fills it as an out value.
        ResultStatus status = new ResultStatus();
        List<Customer> customers = getCustomers(query, status);
        // This header must come first: the Proxy's readException consumes it before reading any
        // result.
        reply.writeNoException();
        // The list is written with no presence flag, unlike single objects. A null list becomes
        // length -1 and an empty list becomes length 0.
        reply.writeTypedList(customers);
        // The status is always marked present with 1, so the Proxy's check before reading it
        // always succeeds against this Stub. The write flag 1 marks it as a return value.
        reply.writeInt(1);
        status.writeToParcel(reply, 1);
        return true;
      }
      case 2:
      {
        data.enforceInterface("com.calvotro.sdk.v1.customer.ICustomerService");
        String customerId = data.readString();
        ResultStatus status = new ResultStatus();
        Customer customer = getCustomer(customerId, status);
        reply.writeNoException();
        // With a found customer the reply reads header, 1, customer fields, 1, status fields. With
        // null it reads header, 0, 1, status fields. The Proxy reads the first flag to decide
        // whether a Customer follows.
        if (customer != null)
        {
          reply.writeInt(1);
          customer.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        reply.writeInt(1);
        status.writeToParcel(reply, 1);
        return true;
      }
      case 3:
      {
        data.enforceInterface("com.calvotro.sdk.v1.customer.ICustomerService");
        String customerId = data.readString();
        String value = data.readString();
        // The boolean arrives as an int, and any nonzero value counts as true to match the Proxy's
        // 1 or 0 encoding.
        boolean flag = data.readInt() != 0;
        ResultStatus status = new ResultStatus();
        Customer customer = lookupCustomer(customerId, value, flag, status);
        reply.writeNoException();
        if (customer != null)
        {
          reply.writeInt(1);
          customer.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        reply.writeInt(1);
        status.writeToParcel(reply, 1);
        return true;
      }
      case 4:
      {
        data.enforceInterface("com.calvotro.sdk.v1.customer.ICustomerService");
        String customerId = data.readString();
        String firstName = data.readString();
        String lastName = data.readString();
        ResultStatus status = new ResultStatus();
        setCustomerName(customerId, firstName, lastName, status);
        reply.writeNoException();
        reply.writeInt(1);
        status.writeToParcel(reply, 1);
        return true;
      }
      case 5:
      {
        data.enforceInterface("com.calvotro.sdk.v1.customer.ICustomerService");
        String customerId = data.readString();
        // Opt-in is decoded the same way, with any nonzero int meaning true.
        boolean optIn = data.readInt() != 0;
        ResultStatus status = new ResultStatus();
        setOptIn(customerId, optIn, status);
        reply.writeNoException();
        reply.writeInt(1);
        status.writeToParcel(reply, 1);
        return true;
      }
      case 6:
      {
        data.enforceInterface("com.calvotro.sdk.v1.customer.ICustomerService");
        String customerId = data.readString();
        // The second string is the phone number value used for the lookup, not an identifier; it
        // mirrors the Proxy's getPhoneNumber argument order.
        String phoneNumberValue = data.readString();
        ResultStatus status = new ResultStatus();
        PhoneNumber phoneNumber = getPhoneNumber(customerId, phoneNumberValue, status);
        reply.writeNoException();
        if (phoneNumber != null)
        {
          reply.writeInt(1);
          phoneNumber.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        reply.writeInt(1);
        status.writeToParcel(reply, 1);
        return true;
      }
      case 7:
      {
        // Unlike case 6, this reads an identifier before the number itself. Swapping the two reads
        // would pass the number as the id.
        data.enforceInterface("com.calvotro.sdk.v1.customer.ICustomerService");
        String customerId = data.readString();
        String phoneNumberId = data.readString();
        String phoneNumber = data.readString();
        ResultStatus status = new ResultStatus();
        setPhoneNumber(customerId, phoneNumberId, phoneNumber, status);
        reply.writeNoException();
        reply.writeInt(1);
        status.writeToParcel(reply, 1);
        return true;
      }
      case 8:
      {
        data.enforceInterface("com.calvotro.sdk.v1.customer.ICustomerService");
        String customerId = data.readString();
        String phoneNumberId = data.readString();
        ResultStatus status = new ResultStatus();
        removePhoneNumber(customerId, phoneNumberId, status);
        reply.writeNoException();
        reply.writeInt(1);
        status.writeToParcel(reply, 1);
        return true;
      }
      case 9:
      {
        data.enforceInterface("com.calvotro.sdk.v1.customer.ICustomerService");
        String customerId = data.readString();
        // The email value is passed through as sent; the returned EmailAddress, if any, is flagged
        // and written like the other single results.
        String emailAddressValue = data.readString();
        ResultStatus status = new ResultStatus();
        EmailAddress emailAddress = getEmailAddress(customerId, emailAddressValue, status);
        reply.writeNoException();
        if (emailAddress != null)
        {
          reply.writeInt(1);
          emailAddress.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        reply.writeInt(1);
        status.writeToParcel(reply, 1);
        return true;
      }
      case 10:
      {
        data.enforceInterface("com.calvotro.sdk.v1.customer.ICustomerService");
        String customerId = data.readString();
        String emailAddressId = data.readString();
        String emailAddress = data.readString();
        ResultStatus status = new ResultStatus();
        setEmailAddress(customerId, emailAddressId, emailAddress, status);
        reply.writeNoException();
        reply.writeInt(1);
        status.writeToParcel(reply, 1);
        return true;
      }
      case 11:
      {
        data.enforceInterface("com.calvotro.sdk.v1.customer.ICustomerService");
        String customerId = data.readString();
        String emailAddressId = data.readString();
        ResultStatus status = new ResultStatus();
        removeEmailAddress(customerId, emailAddressId, status);
        reply.writeNoException();
        reply.writeInt(1);
        status.writeToParcel(reply, 1);
        return true;
      }
      case 12:
      {
        data.enforceInterface("com.calvotro.sdk.v1.customer.ICustomerService");
        String customerId = data.readString();
        // The seven strings are read in the order customer id, line1, line2, line3, city, state,
        // zip, exactly as the Proxy's getAddress writes them.
        String line1 = data.readString();
        String line2 = data.readString();
        String line3 = data.readString();
        String city = data.readString();
        String state = data.readString();
        String zip = data.readString();
        ResultStatus status = new ResultStatus();
        Address address = getAddress(customerId, line1, line2, line3, city, state, zip, status);
        reply.writeNoException();
        if (address != null)
        {
          reply.writeInt(1);
          address.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        reply.writeInt(1);
        status.writeToParcel(reply, 1);
        return true;
      }
      case 13:
      {
        data.enforceInterface("com.calvotro.sdk.v1.customer.ICustomerService");
        String customerId = data.readString();
        // For setAddress the address identifier sits between the customer id and line1, so this
        // layout is one string longer than case 12.
        String addressId = data.readString();
        String line1 = data.readString();
        String line2 = data.readString();
        String line3 = data.readString();
        String city = data.readString();
        String state = data.readString();
        String zip = data.readString();
        ResultStatus status = new ResultStatus();
        setAddress(customerId, addressId, line1, line2, line3, city, state, zip, status);
        reply.writeNoException();
        reply.writeInt(1);
        status.writeToParcel(reply, 1);
        return true;
      }
      case 14:
      {
        data.enforceInterface("com.calvotro.sdk.v1.customer.ICustomerService");
        // Removal cases send back only the status; there is no result flag between the header and
        // the status.
        String customerId = data.readString();
        String cardId = data.readString();
        ResultStatus status = new ResultStatus();
        removeCard(customerId, cardId, status);
        reply.writeNoException();
        reply.writeInt(1);
        status.writeToParcel(reply, 1);
        return true;
      }
      case 15:
      {
        data.enforceInterface("com.calvotro.sdk.v1.customer.ICustomerService");
        String customerId = data.readString();
        ResultStatus status = new ResultStatus();
        // Deletion carries only the customer id in and only the status out.
        deleteCustomer(customerId, status);
        reply.writeNoException();
        reply.writeInt(1);
        status.writeToParcel(reply, 1);
        return true;
      }
      case 16:
      {
        data.enforceInterface("com.calvotro.sdk.v1.customer.ICustomerService");
        String customerId = data.readString();
        // A 0 flag means the caller passed null, and the implementation receives null. Otherwise
        // the Card is rebuilt from the bytes that follow.
        Card card = data.readInt() != 0 ? Card.CREATOR.createFromParcel(data) : null;
        ResultStatus status = new ResultStatus();
        Card addedCard = addCard(customerId, card, status);
        reply.writeNoException();
        if (addedCard != null)
        {
          reply.writeInt(1);
          addedCard.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        reply.writeInt(1);
        status.writeToParcel(reply, 1);
        return true;
      }
      case 17:
      {
        data.enforceInterface("com.calvotro.sdk.v1.customer.ICustomerService");
        String customerId = data.readString();
        String cardId = data.readString();
        // Here the card's presence flag comes after the card id string, matching the order setCard
        // writes them.
        Card card = data.readInt() != 0 ? Card.CREATOR.createFromParcel(data) : null;
        ResultStatus status = new ResultStatus();
        setCard(customerId, cardId, card, status);
        reply.writeNoException();
        reply.writeInt(1);
        status.writeToParcel(reply, 1);
        return true;
      }
      case 18:
      {
        data.enforceInterface("com.calvotro.sdk.v1.customer.ICustomerService");
        String customerId = data.readString();
        // A note is passed as one string; null survives the trip since readString returns null for
        // a string written as null.
        String note = data.readString();
        ResultStatus status = new ResultStatus();
        setCustomerNote(customerId, note, status);
        reply.writeNoException();
        reply.writeInt(1);
        status.writeToParcel(reply, 1);
        return true;
      }
      }
    }

    private static class Proxy
      implements CustomerService
    {
      /**
       * Handle to the remote Stub; every call in this class goes through it.
       */
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      @Override
      public Card addCard(String customerId, Card card, ResultStatus status)
        throws RemoteException
      {
        // Parcels come from a shared pool and must be recycled. The finally block below returns
        // both even when transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          // The token must be written before any argument, because the Stub's enforceInterface
          // reads it first.
          data.writeInterfaceToken("com.calvotro.sdk.v1.customer.ICustomerService");
          data.writeString(customerId);
          if (card != null)
          {
            data.writeInt(1);
            // Arguments are written with flag 0, while the Stub writes its results with flag 1,
            // the return-value flag.
            card.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Flag 0 makes this a synchronous two-way call: the thread blocks until the Stub has
          // written the reply.
          this.mRemote.transact(16, data, reply, 0);
          // This consumes the reply header and rethrows any exception the server reported, before
          // any result is read.
          reply.readException();
          Card result = null;
          // Two flags are read in order: first whether a Card follows, then whether a status
          // follows. Reading the status first would misinterpret the card's bytes.
          if (reply.readInt() != 0)
            result = Card.CREATOR.createFromParcel(reply);
          if (reply.readInt() != 0)
            status.readFromParcel(reply);
          return result;
        }
        finally
        {
          // Recycling in finally means the parcels must not be used after the method returns.
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public IBinder asBinder()
      {
        // This returns the remote handle, so passing this proxy to another process sends the
        // original service binder.
        return this.mRemote;
      }

      @Override
      public void deleteCustomer(String customerId, ResultStatus status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.calvotro.sdk.v1.customer.ICustomerService");
          data.writeString(customerId);
          // Code 15 is deleteCustomer on the Stub side, which reads exactly one string.
          this.mRemote.transact(15, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
            status.readFromParcel(reply);
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public Address getAddress(String customerId, String line1, String line2, String line3, String city, String state, String zip, ResultStatus status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.calvotro.sdk.v1.customer.ICustomerService");
          // The field order here defines the wire layout the Stub's case 12 reads back; any new
          // field must be added on both sides at the same position.
          data.writeString(customerId);
          data.writeString(line1);
          data.writeString(line2);
          data.writeString(line3);
          data.writeString(city);
          data.writeString(state);
          data.writeString(zip);
          this.mRemote.transact(12, data, reply, 0);
          reply.readException();
          Address address = null;
          if (reply.readInt() != 0)
            address = Address.CREATOR.createFromParcel(reply);
          if (reply.readInt() != 0)
            status.readFromParcel(reply);
          return address;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public Customer getCustomer(String customerId, ResultStatus status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.calvotro.sdk.v1.customer.ICustomerService");
          data.writeString(customerId);
          // Code 2 matches the Stub case that reads one customer id and replies with a flagged
          // Customer followed by the status.
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          Customer customer = null;
          if (reply.readInt() != 0)
            customer = Customer.CREATOR.createFromParcel(reply);
          if (reply.readInt() != 0)
            status.readFromParcel(reply);
          return customer;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public List<Customer> getCustomers(String query, ResultStatus status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.calvotro.sdk.v1.customer.ICustomerService");
          data.writeString(query);
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          // The list has no presence flag. A length of -1 yields null, and otherwise the list is
          // rebuilt with Customer.CREATOR, so callers should handle a null return.
          List<Customer> customers = reply.createTypedArrayList(Customer.CREATOR);
          if (reply.readInt() != 0)
            status.readFromParcel(reply);
          return customers;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public EmailAddress getEmailAddress(String customerId, String emailAddress, ResultStatus status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.calvotro.sdk.v1.customer.ICustomerService");
          data.writeString(customerId);
          data.writeString(emailAddress);
          // Code 9 reaches the email lookup case; the reply is a flagged EmailAddress followed by
          // the status.
          this.mRemote.transact(9, data, reply, 0);
          reply.readException();
          EmailAddress result = null;
          if (reply.readInt() != 0)
            result = EmailAddress.CREATOR.createFromParcel(reply);
          if (reply.readInt() != 0)
            status.readFromParcel(reply);
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Not part of CustomerService; it returns the same descriptor string that the transactions
       * use.
       */
      public String getInterfaceDescriptor()
      {
        return "com.calvotro.sdk.v1.customer.ICustomerService";
      }

      @Override
      public PhoneNumber getPhoneNumber(String customerId, String phoneNumber, ResultStatus status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.calvotro.sdk.v1.customer.ICustomerService");
          data.writeString(customerId);
          data.writeString(phoneNumber);
          // Code 6 reaches the phone lookup case, which reads the customer id and then the number.
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
          PhoneNumber result = null;
          if (reply.readInt() != 0)
            result = PhoneNumber.CREATOR.createFromParcel(reply);
          if (reply.readInt() != 0)
            status.readFromParcel(reply);
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public Customer lookupCustomer(String customerId, String value, boolean flag, ResultStatus status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.calvotro.sdk.v1.customer.ICustomerService");
          data.writeString(customerId);
          data.writeString(value);
          // The boolean is sent as 1 or 0, and the Stub treats any nonzero int as true.
          data.writeInt(flag ? 1 : 0);
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
          Customer customer = null;
          if (reply.readInt() != 0)
            customer = Customer.CREATOR.createFromParcel(reply);
          if (reply.readInt() != 0)
            status.readFromParcel(reply);
          return customer;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void removeCard(String customerId, String cardId, ResultStatus status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.calvotro.sdk.v1.customer.ICustomerService");
          data.writeString(customerId);
          data.writeString(cardId);
          // Code 14 reaches removeCard. The reply has no result object, so the first int after the
          // header is already the status flag.
          this.mRemote.transact(14, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
            status.readFromParcel(reply);
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void removeEmailAddress(String customerId, String emailAddressId, ResultStatus status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.calvotro.sdk.v1.customer.ICustomerService");
          data.writeString(customerId);
          data.writeString(emailAddressId);
          // Code 11 reaches removeEmailAddress, which reads the customer id and then the email
          // address id.
          this.mRemote.transact(11, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
            status.readFromParcel(reply);
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void removePhoneNumber(String customerId, String phoneNumberId, ResultStatus status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.calvotro.sdk.v1.customer.ICustomerService");
          data.writeString(customerId);
          data.writeString(phoneNumberId);
          // Code 8 reaches removePhoneNumber. Its argument layout matches removeEmailAddress, so
          // only the code tells the two apart.
          this.mRemote.transact(8, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
            status.readFromParcel(reply);
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setAddress(String customerId, String addressId, String line1, String line2, String line3, String city, String state, String zip, ResultStatus status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.calvotro.sdk.v1.customer.ICustomerService");
          data.writeString(customerId);
          data.writeString(addressId);
          data.writeString(line1);
          data.writeString(line2);
          data.writeString(line3);
          data.writeString(city);
          data.writeString(state);
          data.writeString(zip);
          // Code 13 reaches the case that reads eight strings, with the address id second.
          this.mRemote.transact(13, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
            status.readFromParcel(reply);
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setCard(String customerId, String cardId, Card card, ResultStatus status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.calvotro.sdk.v1.customer.ICustomerService");
          data.writeString(customerId);
          data.writeString(cardId);
          // The card's presence flag follows the card id, matching the read order in the Stub's
          // case 17.
          if (card != null)
          {
            data.writeInt(1);
            card.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(17, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
            status.readFromParcel(reply);
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setCustomerName(String customerId, String firstName, String lastName, ResultStatus status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.calvotro.sdk.v1.customer.ICustomerService");
          data.writeString(customerId);
          data.writeString(firstName);
          data.writeString(lastName);
          // Code 4 reaches setCustomerName, which reads first name before last name.
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
            status.readFromParcel(reply);
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setCustomerNote(String customerId, String note, ResultStatus status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.calvotro.sdk.v1.customer.ICustomerService");
          data.writeString(customerId);
          data.writeString(note);
          // Code 18 is the highest code in use; the Stub reads the customer id and then the note.
          this.mRemote.transact(18, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
            status.readFromParcel(reply);
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setEmailAddress(String customerId, String emailAddressId, String emailAddress, ResultStatus status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.calvotro.sdk.v1.customer.ICustomerService");
          data.writeString(customerId);
          data.writeString(emailAddressId);
          data.writeString(emailAddress);
          // Code 10 reaches setEmailAddress, which reads the id before the address.
          this.mRemote.transact(10, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
            status.readFromParcel(reply);
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setOptIn(String customerId, boolean optIn, ResultStatus status)
        throws RemoteException
      {
        // The flag starts at 0 and becomes 1 only for opt-in, giving the same 1 or 0 encoding that
        // lookupCustomer writes inline.
        int optInValue = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.calvotro.sdk.v1.customer.ICustomerService");
          data.writeString(customerId);
          if (optIn)
            optInValue = 1;
          data.writeInt(optInValue);
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
            status.readFromParcel(reply);
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void setPhoneNumber(String customerId, String phoneNumberId, String phoneNumber, ResultStatus status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.calvotro.sdk.v1.customer.ICustomerService");
          data.writeString(customerId);
          data.writeString(phoneNumberId);
          data.writeString(phoneNumber);
          // Code 7 reaches setPhoneNumber. The id is sent before the number, unlike
          // getPhoneNumber, which sends only the number after the customer id.
          this.mRemote.transact(7, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0)
            status.readFromParcel(reply);
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
