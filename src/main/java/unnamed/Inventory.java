package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The items that the store answered as owned. */
public final class Inventory {
	private final Map<String, Purchase> purchases = new HashMap<>();

	Inventory(List<Purchase> owned) {
		for (Purchase purchase : owned)
			purchases.put(purchase.sku, purchase);
	}

	/** The purchase of sku, or null if it is not owned. */
	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
