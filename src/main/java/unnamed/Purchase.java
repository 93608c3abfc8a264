package unnamed;

/** An item that the store answered as bought, named by its SKU. */
public final class Purchase {
	public final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	@Override
	public String toString() {
		return "Purchase " + sku;
	}
}
