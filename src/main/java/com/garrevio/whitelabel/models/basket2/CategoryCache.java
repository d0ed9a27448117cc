package com.garrevio.whitelabel.models.basket2;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;
import com.garrevio.whitelabel.models.OrderType;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.cache.StoreManager;

import java.util.HashMap;

import timber.log.Timber;
/**
 * A nested map of {@link CategoryNode} instances for
 * speedy look up of {@link Category} and {@link Product} instances.
 * <p>Use the {@link #putCategories(int, Category[])} and {@link #putItems(int, Product[])}
 * methods for creating and connecting nodes in the hierarchy.</p>
 * <p>{@link Category} and {@link Product} instances can be received
 * using the {@link #getCategory(int)} and {@link #getChildItems(int)} methods.</p>
 */
@SuppressWarnings("ConstantConditions")
public final class CategoryCache {

    /**
     * Category nodes keyed by category id. Id 0 is the root and is recreated by the constructor
     * and reset().
     */
    private final HashMap<Integer, CategoryNode> categoryNodes = new HashMap<>();
    /**
     * Item nodes keyed by product id. The first node stored for an id wins, and later duplicates
     * are only logged.
     */
    private final HashMap<Integer, CategoryNode> itemNodes = new HashMap<>();
    /**
     * Nodes of the alternative tree, keyed by category id. Only items are attached to them, never
     * child categories.
     */
    private final HashMap<Integer, CategoryNode> altNodes = new HashMap<>();

    /**
     * Items added outside the category tree, keyed by item id.
     */
    private final HashMap<Integer, Product> pendingItems = new HashMap<>(5);

    /**
     * The store manager. It supplies the order mode used to filter
     * categories in putCategories.
     */
    private final StoreManager storeManager;
    /**
     * The basket. Only its delivery flag is read.
     */
    private final Basket basket;

    public CategoryCache(final StoreManager storeManager, final Basket basket) {
        // The root node has no parent and its category id is 0, so items and categories loaded
        // with no parent hang off this node.
        categoryNodes.put(0, new CategoryNode(null, new Category(0)));
        this.storeManager = storeManager;
        this.basket = basket;
    }

    /**
     * Reset (or initialise) the contents.
     */
    public synchronized void reset() {
        synchronized (categoryNodes) {
            categoryNodes.clear();
            // Re-adds the root after clearing, so the root always exists after reset. pendingItems is
            // not cleared here.
            categoryNodes.put(0, new CategoryNode(null, new Category(0)));
        }
        synchronized (itemNodes) {
            itemNodes.clear();
        }
        synchronized (altNodes) {
            altNodes.clear();
        }
    }

    /**
     * Clear the item nodes.
     */
    public synchronized void clearItems() {
        // Only the id index is cleared. Parent nodes keep their childItems arrays until putItems
        // replaces them.
        synchronized (itemNodes) {
            itemNodes.clear();
        }
    }

    /**
     * Put some {@link Category} instances in the node of the given category.
     * If the node does not exist yet it will be added.
     * @param categoryId Category id.
     * @param categories Some categories.
     */
    public void putCategories(final int categoryId, final Category[] categories) {
        // Locks on the map itself rather than on this; reset() and clearItems() take the same
        // map locks.
        synchronized (categoryNodes) {
            CategoryNode node = categoryNodes.get(categoryId);
            if (node == null) {
                node = new CategoryNode(null, new Category(categoryId));
                categoryNodes.put(categoryId, node);
            }
            // Sized for every category passed in. When categories are filtered out, the tail stays
            // null, which getChildCategories later logs and trims.
            final CategoryNode[] nodes = new CategoryNode[categories.length];
            int index = 0;
            for (Category category : categories) {
                // check for roomCategory
                if(storeManager.isRoomOrder() && !category.availableForRoomOrdering ) {
                    continue; // don't add this Category
                }
                // check for custom order categories
                if(storeManager.isCustomPlaceOrder() && !category.availableForCustomOrdering) {
                    continue; // don't add this Category
                }
                // check for table/rooms categories
                if(storeManager.isTableOrderAvailable() && (category.availableForCustomOrdering || category.availableForRoomOrdering)) {
                    continue; // don't add this Category
                }
                if(storeManager.orderType != null && storeManager.orderType == OrderType.COLLECTION){
                    if(category.availableForCustomOrdering || category.availableForRoomOrdering){
                        continue; // don't add this Category
                    }
                }
                if (basket.isDeliveryEnabled()) {
                    if(category.availableForCustomOrdering || category.availableForRoomOrdering){
                        continue; // don't add this Category
                    }
                }
                final CategoryNode childNode = new CategoryNode(node, category);
                nodes[index++] = childNode;
                // A duplicate id keeps the first node in the index but is still added as a child
                // here, so it still shows under this parent.
                if (!categoryNodes.containsKey(category.id)) {
                    categoryNodes.put(category.id, childNode);
                } else {
                    Timber.d("duplicate category? category=%s", category);
                }
            }
            // Replaces any previous child categories of this node; it does not merge with them.
            node.setChildren(nodes, true);
        }
    }

    /**
     * Put some {@link Product} instances in the node of the given category.
     * If the node does not exist yet it will be added.
     * @param categoryId Category id.
     * @param items Some items.
     */
    public void putItems(final int categoryId, final Product[] items) {
        putItems(categoryId, items, false);
    }

    /**
     * Put some {@link Product} instances in the node of the given category.
     * If the node does not exist yet it will be added.
     * @param categoryId Category id.
     * @param items Some items.
     * @param alternative Use the alternative downloaded tree?
     */
    public void putItems(final int categoryId, final Product[] items, final boolean alternative) {
        // The parent node is created on demand in either tree, so items can arrive before their
        // category is known.
        CategoryNode node;
        if (alternative) {
            synchronized (altNodes) {
                node = altNodes.get(categoryId);
                if (node == null) {
                    node = new CategoryNode(null, new Category(categoryId));
                    altNodes.put(categoryId, node);
                }
            }
        } else {
            //noinspection ConstantConditions
            synchronized (categoryNodes) {
                node = categoryNodes.get(categoryId);
                if (node == null) {
                    node = new CategoryNode(null,
                            new Category(categoryId));
                    categoryNodes.put(categoryId, node);
                }
            }
        }
        // Built under the itemNodes lock only. The parent lock is released first, so putItems
        // never holds two locks at once.
        final CategoryNode[] nodes = new CategoryNode[items.length];
        int index = 0;
        synchronized (itemNodes) {
            for (Product product : items) {
                final CategoryNode itemNode = new CategoryNode(node, product);
                nodes[index++] = itemNode;
                if (!itemNodes.containsKey(product.id)) {
                    itemNodes.put(product.id, itemNode);
                } else {
                    Timber.d("duplicate item? item=%s", product);
                }
            }
        }
        // Replaces the node's previous item list entirely.
        node.setChildren(nodes, false);
        synchronized (pendingItems) {
            for (Product item : items) {
                // Once an item is in the tree, its pending copy is dropped so that getItem returns
                // the tree instance.
                pendingItems.remove(item.id);
            }
        }
    }

    /**
     * Add an item that is not part of the category tree.
     * @param item The item.
     */
    public void addPendingItem(final Product item) {
        synchronized (pendingItems) {
            pendingItems.put(item.id, item);
        }
    }

    /**
     * Get the category with the given id.
     * @param id Category id.
     * @return Category instance or null;
     */
    public Category getCategory(final int id) {
        final CategoryNode node;
        synchronized (categoryNodes) {
            //noinspection ConstantConditions
            node = categoryNodes.get(id);
        }
        if (node != null) {
            return node.category;
        } else {
            return null;
        }
    }

    /**
     * Get the item with the given id.
     * @param id Item id.
     * @return Item instance or null;
     */
    public Product getItem(final int id) {
        final CategoryNode node;
        synchronized (itemNodes) {
            node = itemNodes.get(id);
        }
        // The tree takes precedence, and pendingItems is used only when the id is not indexed.
        if (node != null) {
            return node.item;
        } else {
            // fall back to the pending items
            synchronized (pendingItems) {
                final Product pendingItem = pendingItems.get(id);
                return pendingItem;
            }
        }

    }

    /**
     * Get the child categories of the given parent category.
     * @param parent Parent category id.
     * @return Child categories or null.
     */
    public Category[] getChildCategories(final int parent) {
        final CategoryNode node;
        synchronized (categoryNodes) {
            //noinspection ConstantConditions
            node = categoryNodes.get(parent);
        }
        if (node != null && node.childCategories != null) {
            final int length = node.childCategories.length;
            // An empty child array returns null, the same as a missing node.
            if (length > 0) {
                final Category[] children = new Category[length];
                int nulls = 0;
                for (int i = 0; i < length; i++) {
                    if (node.childCategories[i] != null) {
                        children[i] = node.childCategories[i].category;
                    } else {
                        Timber.e(new NullPointerException(
                                "unexpected null childCategory for category: " + parent +
                                        ", parent: " + node.toString()));
                        nulls++;
                    }
                }
                // The trimmed copy assumes the nulls are all at the end, as putCategories leaves
                // them. A null in the middle would keep a null slot and drop a later entry. For
                // example, with 5 slots and 2 nulls, the first 3 are kept.
                if (nulls > 0) {
                    final Category[] sized = new Category[length - nulls];
                    System.arraycopy(children, 0, sized, 0, length - nulls);
                    return sized;
                } else {
                    return children;
                }
            }
        }
        return null;
    }

    /**
     * Get the child items of the given parent category.
     * @param parent Parent category id.
     * @return Child items or null.
     */
    public Product[] getChildItems(final int parent) {
        final CategoryNode node;
        synchronized (categoryNodes) {
            //noinspection ConstantConditions
            node = categoryNodes.get(parent);
        }
        return childItemsOf(node);
    }

    /**
     * Get the child items of the given parent category from the alternative tree.
     * @param parent Parent category id.
     * @return Child items or null.
     */
    public Product[] getAltChildItems(final int parent) {
        final CategoryNode node;
        synchronized (altNodes) {
            //noinspection ConstantConditions
            node = altNodes.get(parent);
        }
        return childItemsOf(node);
    }

    /**
     * Shared by the main and alternative trees. It returns null for a missing node or an empty
     * list, and otherwise drops trailing null slots as getChildCategories does.
     */
    private Product[] childItemsOf(final CategoryNode node) {
        if (node != null && node.childItems != null) {
            final int length = node.childItems.length;
            if (length > 0) {
                final Product[] children = new Product[length];
                int nulls = 0;
                for (int i = 0; i < length; i++) {
                    if (node.childItems[i] != null) {
                        children[i] = node.childItems[i].item;
                    } else {
                        Timber.e(new NullPointerException("Unexpected null childItem"),
                                "unexpected null child item for node=%s", node);
                        nulls++;
                    }
                }
                if (nulls > 0) {
                    final Product[] sized = new Product[length - nulls];
                    System.arraycopy(children, 0, sized, 0, length - nulls);
                    return sized;
                } else {
                    return children;
                }
            }
        }
        return null;
    }

    /**
     * Get the parent category of the category with the given id.
     * @param child Child category id.
     * @return Parent category or null.
     */
    public Category getParentCategory(final int child) {
        final CategoryNode node;
        synchronized (categoryNodes) {
            //noinspection ConstantConditions
            node = categoryNodes.get(child);
        }
        // The root and any node created on demand have no parent, so this returns null for them.
        if (node != null && node.parent != null) {
            return node.parent.category;
        }
        return null;
    }

    /**
     * Load downloaded categories and items into the cache.
     * @param appConfig     Supplies the image base URL and scale.
     * @param categoryId    Categories parent category id or null for root.
     * @param altCategoryId Category id in the alternative tree, used for the items if set.
     * @param categories    Categories data.
     * @param items         Items data.
     * @param itemImagePaths Item image paths.
     * @param categoryImagePaths Category image paths.
     * @param categoryListHeaderImagePaths Category list header image paths.
     * @param itemGridImagePaths Item grid image paths.
     * @param categoryBannerImagePaths Category banner image paths, may be null.
     * @param multiBuyDiscounts Multibuy discounts mapped onto the items.
     */
    public void loadMenu(final AppConfig appConfig, final Integer categoryId, final Integer altCategoryId,
                         final UCItemGetCategories.JCategory[] categories,
                         final UCItemGetCategories.JItem[] items,
                         final UCItemGetCategories.JImagePath[] itemImagePaths,
                         final UCItemGetCategories.JImagePath[] categoryImagePaths,
                         final UCItemGetCategories.JImagePath[] categoryListHeaderImagePaths,
                         final UCItemGetCategories.JImagePath[] itemGridImagePaths,
                         final UCItemGetCategories.JImagePath[] categoryBannerImagePaths,
                         final UCItemGetCategories.JMultibuyDiscount[] multiBuyDiscounts) {
        final String baseUrl = appConfig.getBaseUrl();

        final int parentId;
        // A null id or 0 both mean the root.
        if (categoryId != null && categoryId != 0) {
            parentId = categoryId;
        } else {
            parentId = 0;
        }

        final int altId;
        // 0 means no alternative tree, and the items then go to parentId.
        if (altCategoryId != null && altCategoryId != 0) {
            altId = altCategoryId;
        } else {
            altId = 0;
        }

        if (categories != null && categories.length > 0) {
            // One image base per response is shared by all categories. If no path matches the
            // scale, this yields the base URL followed by "null".
            final String imagePath = baseUrl + imagePathForScale(categoryImagePaths, appConfig.imageScale);
            final String imageListHeaderPath = baseUrl + imagePathForScale(categoryListHeaderImagePaths, appConfig.imageScale);
            String imageBannerPath = null;
            if (categoryBannerImagePaths != null) {
                // The banner is optional; when no banner paths are sent, imageBannerPath stays
                // null.
                imageBannerPath = baseUrl + imagePathForScale(categoryBannerImagePaths, appConfig.imageScale);
            }
            final int length = categories.length;
            final Category[] categorys = new Category[length];
            for (int i = 0; i < length; i++) {
                categorys[i] = new Category(categories[i], imagePath, imageListHeaderPath, imageBannerPath);
            }
            putCategories(parentId, categorys);
        }

        final SparseArray<String> itemOverlayImageUrls = new SparseArray<>();
        final SparseArray<String> itemOverlayTexts = new SparseArray<>();
        final SparseIntArray itemDiscountIds = new SparseIntArray();
        // Builds lookups from item id to discount data. If an item is in several discounts, the
        // last one listed wins.
        if (multiBuyDiscounts != null && multiBuyDiscounts.length > 0) {
            for (UCItemGetCategories.JMultibuyDiscount mb_discount : multiBuyDiscounts) {
                final String overlayUrl = mb_discount.overlayImage;
                final String overlayText = mb_discount.overlayText;
                final Integer discountId = mb_discount.discountId;
                final Integer[] itemIdsCatOrder = mb_discount.itemIds;
                if (itemIdsCatOrder != null && itemIdsCatOrder.length > 0) {
                    for (Integer itemId : itemIdsCatOrder) {
                        // map the itemId to the overlay
                        if (overlayUrl != null && !overlayUrl.isEmpty()) {
                            itemOverlayImageUrls.put(itemId, overlayUrl);
                        }
                        if (overlayText != null && !overlayText.isEmpty()) {
                            itemOverlayTexts.put(itemId, overlayText);
                        }
                        if (discountId != null) {
                            itemDiscountIds.put(itemId, discountId);
                        }
                    }
                }
            }
        }

        if (items != null && items.length > 0) {
            final String imagePath = baseUrl + imagePathForScale(itemImagePaths, appConfig.imageScale);
            final String gridImagePath = baseUrl + imagePathForScale(itemGridImagePaths, appConfig.imageScale);
            final int length = items.length;
            final Product[] products = new Product[length];
            for (int i = 0; i < length; i++) {
                UCItemGetCategories.JItem item = items[i];
                String overlayImageUrl = itemOverlayImageUrls.get(item.id);
                String overlayText = itemOverlayTexts.get(item.id);
                // SparseIntArray returns 0 for items without a discount, so 0 means no discount.
                int discountId = itemDiscountIds.get(item.id);
                products[i] = new Product(item, imagePath, gridImagePath, overlayImageUrl, overlayText, discountId);

            }

            // clear current item nodes before adding the new ones
            clearItems();

            if (altId > 0) {
                putItems(altId, products, true);
            } else {
                putItems(parentId, products);
            }
        }
    }

    /**
     * Create a product from downloaded item data and add it to the pending items.
     * @param appConfig Supplies the image base URL and scale.
     * @param item   JSON item data.
     * @param imagePaths Item image paths.
     * @param gridImagePaths Item grid image paths.
     */
    public Product addItem(final AppConfig appConfig, final UCItemGetCategories.JItem item, final UCItemGetCategories.JImagePath[] imagePaths, final UCItemGetCategories.JImagePath[] gridImagePaths) {
        final String imagePath = appConfig.getBaseUrl() + imagePathForScale(imagePaths, appConfig.imageScale);
        final String gridImagePath = appConfig.getBaseUrl() + imagePathForScale(gridImagePaths, appConfig.imageScale);
        // Pending products carry no overlay or discount.
        Product product = new Product(item, imagePath, gridImagePath, null, null, null);
        // add to pendingItems so it can be found without being in the category tree
        addPendingItem(product);
        return product;
    }

    /**
     * Return the path for the given scale.
     *
     * @param imagePaths Image paths per scale.
     * @param scale      Scale to match.
     * @return The matching path with a trailing slash, or null.
     */
    public static String imagePathForScale(
            final UCItemGetCategories.JImagePath[] imagePaths,
            final double scale) {
        // Throws if imagePaths is null. Scales are matched by exact double equality, so values
        // such as 2.0 and 2.00001 do not match.
        for (UCItemGetCategories.JImagePath imagePath : imagePaths) {
            if (imagePath.scale == scale) {
                return imagePath.path + "/";
            }
        }
        return null;
    }

    /**
     * A node in the category item tree.
     */
    private final class CategoryNode {

        /** The parent. */
        final CategoryNode parent;
        /** The data model of this category. */
        final Category category;
        /** The data model of this item. */
        final Product item;
        // The direct children
        /** Sub categories. */
        CategoryNode[] childCategories;
        /**Sub items. */
        CategoryNode[] childItems;

        /**
         * Create a new node that contains categories.
         * @param parent The parent.
         * @param category The data model.
         */
        CategoryNode(final CategoryNode parent, final Category category) {
            this.parent = parent;
            this.category = category;
            item = null;
        }

        /**
         * Create a new node that contains items.
         * @param parent The parent.
         * @param item The data model.
         */
        CategoryNode(final CategoryNode parent, final Product item) {
            this.parent = parent;
            this.item = item;
            category = null;
        }

        /**
         * Set the children of this node.
         * @param children The new children.
         * @param areCategories This node contains categories if set.
         */
        void setChildren(final CategoryNode[] children, final boolean areCategories) {
            // oldChildren is read but not used.
            final CategoryNode[] oldChildren;
            if (areCategories) {
                oldChildren = childCategories;
            } else {
                oldChildren = childItems;
            }
            if (areCategories) {
                childCategories = children;
            } else {
                childItems = children;
            }
        }

        @Override
        public String toString() {
            // The cache's own root has a category with id 0, so it prints via the "root" parentId
            // branch rather than "{root!}".
            final boolean root = parent == null && category == null && item == null;
            if (root) {
                return "{root!}";
            }
            final String parentId;
            if (this.parent != null) {
                // Assumes the parent is a category node; item nodes are never parents in this
                // class.
                if (this.parent.category.id == 0) {
                    parentId = "root";
                } else {
                    parentId = this.parent.category.toString();
                }
            } else {
                parentId = "stray";
            }
            return "{parent=" + parentId + (category != null ? ", category=" + category.toString() : ", item=" + item) + "}";
        }
    }
}
