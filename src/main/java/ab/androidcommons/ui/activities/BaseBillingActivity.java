/*
 * Runs a single-SKU in-app purchase for subclasses, which supply the SKU, public key, logger and
 * whether the item is consumable. Without the EXTRA_PURCHASE flag the activity runs in restore
 * mode: it sets up the billing helper, queries the inventory, reports ownership through
 * setPurchased and finishes, ending quietly on any failure. With the flag it first checks
 * connectivity, then after the same setup and query either launches the purchase flow or consumes
 * or announces an item already owned. In this mode errors go to handleBillingError. One
 * billingHelper is shared by every step and disposed in onDestroy.
 */
package ab.androidcommons.ui.activities;

import ab.androidcommons.StringIds;
import ab.androidcommons.logging.Logger;
import ab.androidcommons.util.billing.BillingHelper;
import ab.androidcommons.util.billing.BillingResult;
import ab.androidcommons.util.billing.ConsumeListener;
import ab.androidcommons.util.billing.Inventory;
import ab.androidcommons.util.billing.Purchase;
import ab.androidcommons.util.billing.PurchaseListener;
import ab.androidcommons.util.billing.QueryInventoryListener;
import ab.androidcommons.util.billing.SetupListener;
import ab.androidcommons.util.ConnectivityUtils;
import ab.androidcommons.util.MessageUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.joanzapata.iconify.fonts.MaterialIcons;

public abstract class BaseBillingActivity extends BaseActivity {
    /**
     * Created in setupBillingHelper and cleared in onDestroy; stays null when the activity exits
     * through the offline dialog.
     */
    private BillingHelper billingHelper;
    /**
     * Decides whether failures end silently (true) or go through the error dialogs (false).
     */
    boolean restoreMode;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are offered to the billing helper first, and only those it does not claim reach
        // the superclass.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the billing helper
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    protected abstract String getSku();

    protected abstract boolean isConsumable();

    protected abstract String getPublicKey();

    protected abstract Logger getLogger();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra defaults to false, so an intent with no extras starts in restore mode;
        // only EXTRA_PURCHASE=true starts a purchase.
        restoreMode = !getIntent().getBooleanExtra("EXTRA_PURCHASE", false);

        if (restoreMode) {
            // Restore mode skips the connectivity check and goes straight to setup.
            setupBillingHelper();
        } else {
            startBillingIfAvailable();
        }
    }

    @Override
    protected void onDestroy() {
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
        super.onDestroy();
    }

    private void setupBillingHelper() {
        // Setup runs asynchronously; on success the callback chains into queryInventory, which
        // reuses this same helper.
        billingHelper = new BillingHelper(this, getPublicKey());
        billingHelper
                .startSetup(new SetupListener() {
                    public void onSetupFinished(BillingResult result) {
                        getLogger().info(String.format("onIabSetupFinished(): result=%s", result.toString()));
                        if (result.isSuccess()) {
                            queryInventory();
                        } else if (restoreMode) {
                            finish();
                        } else {
                            // When handleBillingError returns false, no dialog is open to finish
                            // the activity, so it is finished here.
                            if (!handleBillingError(result)) {
                                finish();
                            }
                        }
                    }
                });
    }

    private void consumePurchase(Inventory inv) {
        billingHelper
                .consumeAsync(inv.getPurchase(getSku()), new ConsumeListener() {
                    public void onConsumeFinished(Purchase purchase, BillingResult result) {
                        getLogger().info(String.format("onConsumeFinished(): purchase=%s, result=%s",
                                purchase.toString(), result.toString()));
                    }
                });
    }

    // true when an error dialog was shown; the dialog finishes the activity on dismiss
    private boolean handleBillingError(BillingResult result) {
        boolean retry = true;
        int errorType = result.getResponse();
        // Codes -1005, 1, 7 and 8 return false with no dialog, so the caller finishes at once.
        // Code 2 shows the connection dialog, 3 the unsupported dialog, and 4, 5, 6 and any
        // unlisted code the unknown-error dialog, all returning true. Example: a response of 5
        // shows the unknown-error dialog, returns true, and the activity ends when that dialog is
        // dismissed.
        switch (errorType) {
            case -1005:
            case 1:
                retry = false;
                break;
            case 2:
                showConnectionError();
                break;
            case 3:
                showUnsupportedDialog();
                break;
            case 4:
                showUnknownErrorDialog();
                break;
            case 5:
                showUnknownErrorDialog();
                break;
            case 6:
                showUnknownErrorDialog();
                break;
            case 7:
                retry = false;
                break;
            case 8:
                retry = false;
                break;
            default:
                showUnknownErrorDialog();
        }
        return retry;
    }

    protected abstract void setPurchased(boolean purchased);

    protected abstract void onPurchased();

    protected abstract void onBuyclicked();

    final void queryInventory() {
        billingHelper
                .queryInventoryAsync(new QueryInventoryListener() {
                    public void onQueryInventoryFinished(BillingResult result, Inventory inv) {
                        // A null result is logged and ends the activity in either mode.
                        if (result == null) {
                            getLogger().error("BaseBillingActivity.onQueryInventoryFinished(): result = null");
                            finish();
                        } else {
                            getLogger().info(String.format("queryPurchasedItems(): result=%s, inv=%s", result.toString(), inv != null ? inv.toString() : null));

                            // A null inventory counts as not purchased.
                            boolean isPurchased = inv != null && inv.hasPurchase(getSku());

                            getLogger().info(String.format("queryPurchasedItems(): sku=%s isPurchased=%s", getSku(), String.valueOf(isPurchased)));

                            if (result.isSuccess()) {
                                // Ownership is reported only after a successful query; a failed
                                // query never calls setPurchased.
                                setPurchased(isPurchased);
                                if (restoreMode) {
                                    finish();
                                } else {
                                    // Example in purchase mode: if the SKU is missing from the
                                    // inventory, launchPurchaseFlow starts. If it is present and
                                    // consumable, consumePurchase runs; if present and not
                                    // consumable, a message is shown and the activity finishes.
                                    if (isPurchased) {
                                        if (isConsumable()) {
                                            consumePurchase(inv);
                                        } else {
                                            MessageUtils.showMessage(BaseBillingActivity.this, getString(StringIds.item_has_been_purchased));
                                            finish();
                                        }
                                    } else
                                        launchPurchaseFlow();
                                }
                            } else if (restoreMode) {
                                finish();
                            } else {
                                if (!handleBillingError(result)) {
                                    finish();
                                }
                            }
                        }
                    }
                });
    }

    final void launchPurchaseFlow() {
        // Success ends in finishWithSuccess; any failure goes through handleBillingError and
        // finishes directly when that returns false.
        billingHelper
                .launchPurchaseFlow(this, getSku(), 1,
                        new PurchaseListener() {
                            public void onPurchaseFinished(BillingResult result, Purchase info) {
                                getLogger().info(String.format("onIabPurchaseFinished(): result=%s, info=%s", result, info));
                                if (result.isSuccess()) {
                                    finishWithSuccess();
                                } else {
                                    if (!handleBillingError(result)) {
                                        finish();
                                    }
                                }
                            }


                        });
    }

    final void finishWithSuccess() {
        // The subclass records the purchase first, and setResult has to come before finish for
        // RESULT_OK to reach the starting activity.
        onPurchased();
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void showConnectionError() {
        // Every way of closing this dialog, whether OK, back or a tap outside, fires the dismiss
        // listener and finishes the activity.
        new AlertDialog.Builder(BaseBillingActivity.this)
                .setIcon(new IconDrawable(
                        this, MaterialIcons.md_signal_cellular_connected_no_internet_4_bar
                )).setTitle(
                        getString(StringIds.billing_unavailable))
                .setMessage(getString(StringIds.could_not_connect_billing_service))
                .setPositiveButton(getString(android.R.string.ok), null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .create()
                .show();
    }

    private void showUnsupportedDialog() {
        // The Buy button calls onBuyclicked; a button click also dismisses the dialog, so the
        // dismiss listener then finishes the activity too.
        new AlertDialog.Builder(BaseBillingActivity.this)
                .setIcon(new IconDrawable(this, IoniconsIcons.ion_alert)).setTitle(
                        getString(StringIds.billing_unavailable))
                .setMessage(getString(StringIds.device_does_not_support_billing))
                .setPositiveButton(
                        getString(StringIds.buy_pro), new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                onBuyclicked();
                            }
                        })
                .setNegativeButton(getString(android.R.string.cancel), null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .create()
                .show();
    }

    private void showUnknownErrorDialog() {
        // Used for codes 4, 5, 6 and any unlisted response; dismissing it finishes the activity.
        new AlertDialog.Builder(BaseBillingActivity.this)
                .setIcon(new IconDrawable(this, MaterialIcons.md_error)).setTitle(
                        getString(StringIds.error))
                .setMessage(getString(StringIds.unknown_error_occurred_while_purchasing))
                .setPositiveButton(getString(android.R.string.ok), null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .create()
                .show();
    }

    private void startBillingIfAvailable() {
        // When offline no helper is created, and the connection dialog alone ends the activity
        // once dismissed.
        if (ConnectivityUtils.isConnected(this)) {
            setupBillingHelper();
        } else {
            showConnectionError();
        }
    }
}
