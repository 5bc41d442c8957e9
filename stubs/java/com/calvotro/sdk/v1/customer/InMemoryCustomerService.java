// Stand-in for the point-of-sale host's customer service: customers kept in memory, every call answered through the binder.
package com.calvotro.sdk.v1.customer;

import android.os.IInterface;

import com.calvotro.sdk.v1.ResultStatus;
import com.calvotro.sdk.v1.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class InMemoryCustomerService extends CustomerService.Stub {
  private static final String[] ADDRESS = {"address1", "address2", "address3", "city", "state", "zip"};
  private final Store<Customer> customers = new Store<>("customer");

  // The host lives in another process, so this binder offers no local interface: asInterface wraps it in the
  // Proxy and every call is marshalled and answered through onTransact.
  @Override
  public IInterface queryLocalInterface(String descriptor) {
    return null;
  }

  private static Store<PhoneNumber> phones(Customer customer) {
    return new Store<>("phone", customer, "phoneNumbers");
  }

  private static Store<EmailAddress> emails(Customer customer) {
    return new Store<>("email", customer, "emailAddresses");
  }

  private static Store<Address> addresses(Customer customer) {
    return new Store<>("address", customer, "addresses");
  }

  private static Store<Card> cards(Customer customer) {
    return new Store<>("card", customer, "cards");
  }

  private static <T> T found(T value, String key, ResultStatus status) {
    if (value == null) {
      status.setStatus(ResultStatus.NOT_FOUND, key + " not found");
    }
    return value;
  }

  // A query matches part of the name, or a whole phone number or email address; null matches all.
  @Override
  public List<Customer> getCustomers(String query, ResultStatus status) {
    List<Customer> found = new ArrayList<>();
    for (Customer customer : customers.all()) {
      String name = customer.fields.getString("firstName") + " " + customer.fields.getString("lastName");
      if (query == null || name.toLowerCase().contains(query.toLowerCase())
          || phones(customer).find("phoneNumber", query) != null || emails(customer).find("emailAddress", query) != null) {
        found.add(customer);
      }
    }
    return found;
  }

  @Override
  public Customer getCustomer(String customerId, ResultStatus status) {
    return customers.get(customerId, status);
  }

  // By id, else the first match of the value as a query; with create set, a new customer when none matches.
  @Override
  public Customer lookupCustomer(String customerId, String value, boolean create, ResultStatus status) {
    Customer customer = customers.find("id", customerId);
    List<Customer> matches = value == null ? new ArrayList<>() : getCustomers(value, status);
    if (customer == null && !matches.isEmpty()) {
      customer = matches.get(0);
    }
    if (customer == null && create) {
      customer = new Customer();
      customer.setId(customerId);
      customers.put(customer);
    }
    return customer != null ? customer : customers.get(customerId, status);
  }

  @Override
  public void setCustomerName(String customerId, String firstName, String lastName, ResultStatus status) {
    customers.edit(customerId, status, customer -> {
      customer.fields.putString("firstName", firstName);
      customer.fields.putString("lastName", lastName);
    });
  }

  @Override
  public void setOptIn(String customerId, boolean optIn, ResultStatus status) {
    customers.edit(customerId, status, customer -> customer.fields.putBoolean("marketingAllowed", optIn));
  }

  @Override
  public void setCustomerNote(String customerId, String note, ResultStatus status) {
    customers.edit(customerId, status, customer -> customer.fields.putString("note", note));
  }

  @Override
  public void deleteCustomer(String customerId, ResultStatus status) {
    customers.remove(customerId, status);
  }

  @Override
  public PhoneNumber getPhoneNumber(String customerId, String phoneNumber, ResultStatus status) {
    Customer customer = customers.get(customerId, status);
    return customer == null ? null : found(phones(customer).find("phoneNumber", phoneNumber), phoneNumber, status);
  }

  @Override
  public void setPhoneNumber(String customerId, String phoneNumberId, String phoneNumber, ResultStatus status) {
    PhoneNumber number = new PhoneNumber();
    number.setId(phoneNumberId);
    number.fields.putString("phoneNumber", phoneNumber);
    customers.edit(customerId, status, customer -> phones(customer).put(number));
  }

  @Override
  public void removePhoneNumber(String customerId, String phoneNumberId, ResultStatus status) {
    customers.edit(customerId, status, customer -> phones(customer).remove(phoneNumberId, status));
  }

  @Override
  public EmailAddress getEmailAddress(String customerId, String emailAddress, ResultStatus status) {
    Customer customer = customers.get(customerId, status);
    return customer == null ? null : found(emails(customer).find("emailAddress", emailAddress), emailAddress, status);
  }

  @Override
  public void setEmailAddress(String customerId, String emailAddressId, String emailAddress, ResultStatus status) {
    EmailAddress email = new EmailAddress();
    email.setId(emailAddressId);
    email.fields.putString("emailAddress", emailAddress);
    customers.edit(customerId, status, customer -> emails(customer).put(email));
  }

  @Override
  public void removeEmailAddress(String customerId, String emailAddressId, ResultStatus status) {
    customers.edit(customerId, status, customer -> emails(customer).remove(emailAddressId, status));
  }

  // The customer's address with exactly these lines.
  @Override
  public Address getAddress(String customerId, String line1, String line2, String line3, String city, String state, String zip, ResultStatus status) {
    Customer customer = customers.get(customerId, status);
    if (customer == null) {
      return null;
    }
    String[] lines = {line1, line2, line3, city, state, zip};
    for (Address address : addresses(customer).all()) {
      boolean same = true;
      for (int i = 0; i < ADDRESS.length; i++) {
        same &= Objects.equals(address.fields.getString(ADDRESS[i]), lines[i]);
      }
      if (same) {
        return address;
      }
    }
    return found(null, "address " + line1, status);
  }

  @Override
  public void setAddress(String customerId, String addressId, String line1, String line2, String line3, String city, String state, String zip, ResultStatus status) {
    Address address = new Address();
    address.setId(addressId);
    String[] lines = {line1, line2, line3, city, state, zip};
    for (int i = 0; i < ADDRESS.length; i++) {
      address.fields.putString(ADDRESS[i], lines[i]);
    }
    customers.edit(customerId, status, customer -> addresses(customer).put(address));
  }

  @Override
  public Card addCard(String customerId, Card card, ResultStatus status) {
    Customer customer = customers.get(customerId, status);
    return customer == null ? null : cards(customer).add(card, status);
  }

  @Override
  public void setCard(String customerId, String cardId, Card card, ResultStatus status) {
    if (card != null) {
      card.setId(cardId);
    }
    customers.edit(customerId, status, customer -> cards(customer).update(card, status));
  }

  @Override
  public void removeCard(String customerId, String cardId, ResultStatus status) {
    customers.edit(customerId, status, customer -> cards(customer).remove(cardId, status));
  }
}
