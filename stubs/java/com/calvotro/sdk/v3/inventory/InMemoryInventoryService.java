// Stand-in for the point-of-sale host's inventory service: items, categories, tags, tax rates, discounts, attributes, options, modifiers and item groups kept in memory.
// Every call is answered through the binder. Links are id lists on their owner: "set" and "clear" calls replace a list,
// "assign" and "link" calls add to it.
package com.calvotro.sdk.v3.inventory;

import android.os.IInterface;

import com.calvotro.sdk.v1.Model;
import com.calvotro.sdk.v1.ResultStatus;
import com.calvotro.sdk.v1.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InMemoryInventoryService extends IInventoryService.Stub {
  private final Store<Item> items = new Store<>("item");
  private final Store<Category> categories = new Store<>("category");
  private final Store<Tag> tags = new Store<>("tag");
  private final Store<TaxRate> taxRates = new Store<>("taxrate");
  private final Store<Discount> discounts = new Store<>("discount");
  private final Store<Attribute> attributes = new Store<>("attribute");
  private final Store<Option> options = new Store<>("option");
  private final Store<ModifierGroup> modifierGroups = new Store<>("modifiergroup");
  private final Store<Modifier> modifiers = new Store<>("modifier");
  private final Store<ItemGroup> itemGroups = new Store<>("itemgroup");

  // The host lives in another process, so this binder offers no local interface: asInterface wraps it in the
  // Proxy and every call is marshalled and answered through onTransact.
  @Override
  public IInterface queryLocalInterface(String descriptor) {
    // Android's Binder would return the interface attached for a matching descriptor; this always
    // returns null, even for the local process.
    return null;
  }

  private static void link(Store<? extends Model> owners, String ownerId, String key, List<String> ids, boolean replace, ResultStatus status) {
    owners.edit(ownerId, status, owner -> {
      List<String> linked = owner.ids(key);
      if (replace) {
        linked.clear();
      }
      for (String id : ids == null ? Collections.<String>emptyList() : ids) {
        if (!linked.contains(id)) {
          linked.add(id);
        }
      }
    });
  }

  private <T extends Model> List<T> linked(String itemId, String key, Store<T> store, ResultStatus status) {
    Item item = items.get(itemId, status);
    return item == null ? null : store.get(item.ids(key));
  }

  private static String id(Model model) {
    return model == null ? null : model.getId();
  }

  // Items

  @Override
  public List<Item> getItems(ResultStatus status) {
    return items.all();
  }

  @Override
  public List<Item> getAllItems(ResultStatus status) {
    return items.all();
  }

  @Override
  public List<String> getItemIds(ResultStatus status) {
    List<String> ids = new ArrayList<>();
    for (Item item : items.all()) {
      ids.add(item.getId());
    }
    return ids;
  }

  @Override
  public Item getItem(String paramString, ResultStatus status) {
    return items.get(paramString, status);
  }

  @Override
  public Item getItemByCode(String paramString, ResultStatus status) {
    Item item = items.find("code", paramString);
    if (item == null) {
      status.setStatus(ResultStatus.NOT_FOUND, "No item with code " + paramString);
    }
    return item;
  }

  @Override
  public void addItem(Item paramItem, ResultStatus status) {
    items.add(paramItem, status);
  }

  @Override
  public Item updateItem(Item paramItem, ResultStatus status) {
    return items.update(paramItem, status);
  }

  @Override
  public void deleteItem(String paramString, ResultStatus status) {
    items.remove(paramString, status);
  }

  @Override
  public void setItemName(String paramString1, String paramString2, ResultStatus status) {
    items.edit(paramString1, status, item -> item.fields.putString("name", paramString2));
  }

  @Override
  public void setItemAlias(String paramString1, String paramString2, ResultStatus status) {
    items.edit(paramString1, status, item -> item.fields.putString("alias", paramString2));
  }

  @Override
  public void setItemPrice(String paramString, double paramDouble, ResultStatus status) {
    items.edit(paramString, status, item -> item.fields.putDouble("price", paramDouble));
  }

  @Override
  public void setItemTimestamp(String paramString, long paramLong, ResultStatus status) {
    items.edit(paramString, status, item -> item.fields.putLong("modifiedTime", paramLong));
  }

  // Item id and quantity; the second string names nothing the stand-in keeps.
  @Override
  public void updateItemQuantity(String paramString1, String paramString2, int paramInt, ResultStatus status) {
    items.edit(paramString1, status, item -> item.fields.putInt("quantity", paramInt));
  }

  // Categories

  @Override
  public List<Category> getCategories(ResultStatus status) {
    return categories.all();
  }

  @Override
  public void createCategory(Category paramCategory, ResultStatus status) {
    categories.add(paramCategory, status);
  }

  @Override
  public Category updateCategory(Category paramCategory, ResultStatus status) {
    return categories.update(paramCategory, status);
  }

  @Override
  public void deleteCategory(String paramString, ResultStatus status) {
    categories.remove(paramString, status);
  }

  @Override
  public void linkItemToCategory(String paramString1, String paramString2, ResultStatus status) {
    link(items, paramString1, "categoryIds", Collections.singletonList(paramString2), false, status);
  }

  @Override
  public void setItemCategory(String paramString1, String paramString2, ResultStatus status) {
    link(items, paramString1, "categoryIds", Collections.singletonList(paramString2), true, status);
  }

  @Override
  public void clearItemCategories(String paramString, ResultStatus status) {
    link(items, paramString, "categoryIds", null, true, status);
  }

  @Override
  public void assignCategoryIds(String paramString, List<String> paramList, ResultStatus status) {
    link(items, paramString, "categoryIds", paramList, false, status);
  }

  // The category holds exactly the listed items.
  @Override
  public void setCategoryItems(String paramString, List<String> paramList, ResultStatus status) {
    if (categories.get(paramString, status) == null) {
      return;
    }
    for (Item item : items.all()) {
      item.ids("categoryIds").remove(paramString);
    }
    for (Item item : items.get(paramList)) {
      item.ids("categoryIds").add(paramString);
    }
  }

  // Item groups, with their items and attributes

  @Override
  public ItemGroup getItemGroup(String paramString, ResultStatus status) {
    return itemGroups.get(paramString, status);
  }

  @Override
  public ItemGroup createItemGroup(ItemGroup paramItemGroup, ResultStatus status) {
    return itemGroups.add(paramItemGroup, status);
  }

  @Override
  public void updateItemGroup(ItemGroup paramItemGroup, ResultStatus status) {
    itemGroups.update(paramItemGroup, status);
  }

  @Override
  public void deleteItemGroup(String paramString, ResultStatus status) {
    itemGroups.remove(paramString, status);
  }

  @Override
  public void assignItemIds(String paramString, List<String> paramList, ResultStatus status) {
    link(itemGroups, paramString, "itemIds", paramList, false, status);
  }

  @Override
  public void assignAttributeIds(String paramString, List<String> paramList, ResultStatus status) {
    link(itemGroups, paramString, "attributeIds", paramList, false, status);
  }

  // Attributes, with their options

  @Override
  public Attribute getAttribute(String paramString, ResultStatus status) {
    return attributes.get(paramString, status);
  }

  @Override
  public List<Attribute> getAttributes(ResultStatus status) {
    return attributes.all();
  }

  @Override
  public void createAttribute(Attribute paramAttribute, ResultStatus status) {
    attributes.add(paramAttribute, status);
  }

  @Override
  public Attribute updateAttribute(Attribute paramAttribute, ResultStatus status) {
    return attributes.update(paramAttribute, status);
  }

  @Override
  public void deleteAttribute(String paramString, ResultStatus status) {
    attributes.remove(paramString, status);
  }

  @Override
  public void assignOptionIds(String paramString, List<String> paramList, ResultStatus status) {
    link(attributes, paramString, "optionIds", paramList, false, status);
  }

  // Options, and the item's options

  @Override
  public List<Option> getOptions(ResultStatus status) {
    return options.all();
  }

  @Override
  public Option getOption(String paramString, ResultStatus status) {
    return options.get(paramString, status);
  }

  @Override
  public Option createOption(Option paramOption, ResultStatus status) {
    return options.add(paramOption, status);
  }

  @Override
  public void updateOption(Option paramOption, ResultStatus status) {
    options.update(paramOption, status);
  }

  @Override
  public void deleteOption(String paramString, ResultStatus status) {
    options.remove(paramString, status);
  }

  @Override
  public List<Option> getItemOptions(String paramString, ResultStatus status) {
    return linked(paramString, "optionIds", options, status);
  }

  @Override
  public void setItemOptionIds(String paramString, List<String> paramList, ResultStatus status) {
    link(items, paramString, "optionIds", paramList, true, status);
  }

  // Modifier groups, their modifiers, and the item's groups

  @Override
  public List<ModifierGroup> getModifierGroups(ResultStatus status) {
    return modifierGroups.all();
  }

  // No call creates a modifier group, so an update adds a group that is not there yet.
  @Override
  public ModifierGroup updateModifierGroup(ModifierGroup paramModifierGroup, ResultStatus status) {
    return modifierGroups.add(paramModifierGroup, status);
  }

  @Override
  public void updateModifierGroups(List<ModifierGroup> paramList, ResultStatus status) {
    for (ModifierGroup group : paramList == null ? Collections.<ModifierGroup>emptyList() : paramList) {
      modifierGroups.add(group, status);
    }
  }

  @Override
  public void deleteModifierGroup(ModifierGroup paramModifierGroup, ResultStatus status) {
    modifierGroups.remove(id(paramModifierGroup), status);
  }

  @Override
  public List<ModifierGroup> getModifierGroupsForItem(String paramString, ResultStatus status) {
    return linked(paramString, "modifierGroupIds", modifierGroups, status);
  }

  @Override
  public void assignModifierIds(String paramString, List<String> paramList, ResultStatus status) {
    link(items, paramString, "modifierGroupIds", paramList, false, status);
  }

  @Override
  public List<Modifier> getModifiers(String paramString, ResultStatus status) {
    return modifiers.findAll("groupId", paramString);
  }

  @Override
  public void addModifier(Modifier paramModifier, ResultStatus status) {
    modifiers.add(paramModifier, status);
  }

  // Group id and modifier.
  @Override
  public Modifier updateModifier(String paramString, Modifier paramModifier, ResultStatus status) {
    if (paramModifier != null) {
      paramModifier.fields.putString("groupId", paramString);
    }
    return modifiers.update(paramModifier, status);
  }

  @Override
  public void deleteModifier(String paramString, ResultStatus status) {
    modifiers.remove(paramString, status);
  }

  // Tags, and the item's tags

  @Override
  public List<Tag> getTags(ResultStatus status) {
    return tags.all();
  }

  @Override
  public Tag getTag(String paramString, ResultStatus status) {
    return tags.get(paramString, status);
  }

  @Override
  public void addTag(Tag paramTag, ResultStatus status) {
    tags.add(paramTag, status);
  }

  @Override
  public Tag updateTag(Tag paramTag, ResultStatus status) {
    return tags.update(paramTag, status);
  }

  @Override
  public void deleteTag(String paramString, ResultStatus status) {
    tags.remove(paramString, status);
  }

  @Override
  public List<Tag> getTagsForItem(String paramString, ResultStatus status) {
    return linked(paramString, "tagIds", tags, status);
  }

  @Override
  public List<Tag> getTagsOfItem(String paramString, ResultStatus status) {
    return linked(paramString, "tagIds", tags, status);
  }

  @Override
  public void clearItemTags(String paramString, ResultStatus status) {
    link(items, paramString, "tagIds", null, true, status);
  }

  @Override
  public void assignTagIds(String paramString, List<String> paramList, ResultStatus status) {
    link(items, paramString, "tagIds", paramList, false, status);
  }

  @Override
  public void assignTagsToItem(String paramString, List<String> paramList, ResultStatus status) {
    link(items, paramString, "tagIds", paramList, false, status);
  }

  // Tax rates, and the item's rates (its "taxRateIds")

  @Override
  public List<TaxRate> getAllTaxRates(ResultStatus status) {
    return taxRates.all();
  }

  @Override
  public TaxRate getTaxRate(String paramString, ResultStatus status) {
    return taxRates.get(paramString, status);
  }

  @Override
  public void createTaxRate(TaxRate paramTaxRate, ResultStatus status) {
    taxRates.add(paramTaxRate, status);
  }

  @Override
  public TaxRate updateTaxRate(TaxRate paramTaxRate, ResultStatus status) {
    return taxRates.update(paramTaxRate, status);
  }

  @Override
  public void deleteTaxRate(String paramString, ResultStatus status) {
    taxRates.remove(paramString, status);
  }

  @Override
  public List<TaxRate> getItemTaxRates(String paramString, ResultStatus status) {
    return linked(paramString, "taxRateIds", taxRates, status);
  }

  // The rates whose field named by the first string holds the second.
  @Override
  public List<TaxRate> getMatchingTaxRates(String paramString1, String paramString2, ResultStatus status) {
    return taxRates.findAll(paramString1, paramString2);
  }

  // Discounts, and the item's discounts

  @Override
  public List<Discount> getDiscounts(ResultStatus status) {
    return discounts.all();
  }

  @Override
  public Discount getDiscount(String paramString, ResultStatus status) {
    return discounts.get(paramString, status);
  }

  // No call creates a discount, so an update adds a discount that is not there yet.
  @Override
  public Discount updateDiscount(Discount paramDiscount, ResultStatus status) {
    return discounts.add(paramDiscount, status);
  }

  @Override
  public void deleteDiscount(Discount paramDiscount, ResultStatus status) {
    discounts.remove(id(paramDiscount), status);
  }

  @Override
  public void deleteDiscountById(String paramString, ResultStatus status) {
    discounts.remove(paramString, status);
  }

  @Override
  public void assignDiscountIds(String paramString, List<String> paramList, ResultStatus status) {
    link(items, paramString, "discountIds", paramList, false, status);
  }

  @Override
  public void setDiscountIds(String paramString, List<String> paramList, ResultStatus status) {
    link(items, paramString, "discountIds", paramList, true, status);
  }
}
