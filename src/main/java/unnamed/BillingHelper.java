package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/**
 * In-app billing: the game binds the store's billing service with a SetupConnection, then
 * queries the owned items, runs purchases and consumes credit packs through this helper. The
 * store's answers come from StoreService, the stand-in for that service (stubs/). One
 * asynchronous operation runs at a time; each listener is called on the main thread.
 */
public final class BillingHelper {
	public interface SetupListener {
		void onSetupFinished(BillingResult result);
	}

	public interface InventoryListener {
		void onQueryInventoryFinished(BillingResult result, Inventory inventory);
	}

	public interface BillingListener {
		void onPurchaseFinished(BillingResult result, Purchase purchase);
	}

	/** Listener of consumeAsync. */
	public interface MissionInfo {
		void onConsumeFinished(Purchase purchase, BillingResult result);
	}

	public static final class BillingException extends Exception {
		BillingException(String message) {
			super(message);
		}
	}

	/** Finishes the setup when the billing service is bound. */
	public static final class SetupConnection implements ServiceConnection {
		private final BillingHelper helper;
		private final SetupListener listener;

		public SetupConnection(BillingHelper helper, SetupListener listener) {
			this.helper = helper;
			this.listener = listener;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			helper.logDebug("Billing service connected.");
			helper.setupDone = true;
			listener.onSetupFinished(new BillingResult(0, "Setup successful."));
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			helper.logDebug("Billing service disconnected.");
			helper.setupDone = false;
		}
	}

	/**
	 * Asks the store for the owned items and posts them to the listener through the handler.
	 * SKU details are not asked for: nothing reads them, so querySkuDetails and the SKU lists
	 * are not used.
	 */
	public static final class InventoryQueryTask implements Runnable {
		private final BillingHelper helper;
		private final InventoryListener listener;
		private final Handler handler;

		public InventoryQueryTask(BillingHelper helper, boolean querySkuDetails, List<String> moreItemSkus,
				List<String> moreSubsSkus, InventoryListener listener, Handler handler) {
			this.helper = helper;
			this.listener = listener;
			this.handler = handler;
		}

		@Override
		public void run() {
			final Inventory inventory = new Inventory(StoreService.ownedPurchases());
			helper.flagEndAsync();
			handler.post(new Runnable() {
				public void run() {
					listener.onQueryInventoryFinished(new BillingResult(0, "Inventory refresh successful."), inventory);
				}
			});
		}
	}

	public boolean debugLogging = true;
	public boolean setupDone = false;
	public final Context context;
	public ServiceConnection serviceConnection;
	private String asyncOperation = null;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** The public key is not kept: the stand-in store signs nothing, so there is nothing to verify. */
	public BillingHelper(Context context, String base64PublicKey) {
		this.context = context;
	}

	/** Nothing in the game disposes the helper, so there is nothing to refuse here. */
	public void checkNotDisposed() {
	}

	public void checkSetupDone(String operation) throws BillingException {
		if (!setupDone)
			throw new BillingException("Billing is not set up, can't " + operation + ".");
	}

	public synchronized void flagStartAsync(String operation) throws BillingException {
		if (asyncOperation != null)
			throw new BillingException("Can't " + operation + " while " + asyncOperation + " is in progress.");
		asyncOperation = operation;
	}

	synchronized void flagEndAsync() {
		asyncOperation = null;
	}

	public void logDebug(String message) {
		if (debugLogging)
			Log.d("BILLING", message);
	}

	/**
	 * Buys sku from the store. The stand-in store has no purchase screen, so the activity,
	 * request code and payload go unused and its answer comes straight back to the listener.
	 */
	public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
			final BillingListener listener, String payload) {
		checkNotDisposed();
		try {
			checkSetupDone("buy " + sku);
			flagStartAsync("buy " + sku);
		} catch (BillingException e) {
			final BillingResult result = new BillingResult(6, e.getMessage());
			mainHandler.post(new Runnable() {
				public void run() {
					listener.onPurchaseFinished(result, null);
				}
			});
			return;
		}
		mainHandler.post(new Runnable() {
			public void run() {
				Purchase purchase = StoreService.buy(sku);
				flagEndAsync();
				listener.onPurchaseFinished(purchase != null ? new BillingResult(0, "Purchase successful.")
						: new BillingResult(1, "Purchase canceled."), purchase);
			}
		});
	}

	/**
	 * The Activity hands its results on here. The stand-in store answers a purchase without a
	 * purchase screen, so no activity result belongs to the helper.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** Tells the store that a credit pack was used up, so it can be bought again. */
	public void consumeAsync(final Purchase purchase, final MissionInfo listener) throws BillingException {
		checkNotDisposed();
		checkSetupDone("consume " + purchase.sku);
		flagStartAsync("consume " + purchase.sku);
		mainHandler.post(new Runnable() {
			public void run() {
				boolean consumed = StoreService.consume(purchase.sku);
				flagEndAsync();
				listener.onConsumeFinished(purchase, consumed ? new BillingResult(0, "Consumed " + purchase.sku + ".")
						: new BillingResult(8, purchase.sku + " is not owned."));
			}
		});
	}
}
