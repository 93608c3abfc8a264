// Stand-in for the Play store's in-app billing service, which is not here. It keeps no key and
// answers unpaid: nothing is owned and a purchase ends unpaid. Only tests set paid or add to owned.
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class StoreService {
	/** Set by tests only: a purchase then ends paid and its SKU is owned until consumed. */
	static boolean paid = false;
	/** The owned SKUs; only tests add to it directly. */
	static final List<String> owned = new ArrayList<>();

	private StoreService() {
	}

	static synchronized List<Purchase> ownedPurchases() {
		List<Purchase> purchases = new ArrayList<>();
		for (String sku : owned)
			purchases.add(new Purchase(sku));
		return purchases;
	}

	/** The purchase of sku if it was paid, else null. */
	static synchronized Purchase buy(String sku) {
		if (!paid)
			return null;
		owned.add(sku);
		return new Purchase(sku);
	}

	static synchronized boolean consume(String sku) {
		return owned.remove(sku);
	}
}
