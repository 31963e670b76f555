/*
 * Starts a purchase of the in-app product "remove_ads" once the billing client has connected.
 * onBillingSetupFinished queries details for that one SKU, and the listener lambda it builds turns
 * each matching SkuDetails into BillingFlowParams and a buy-intent request. That request runs as a
 * task handed to the billing client with a 5000 ms wait. A zero response code starts
 * ProxyBillingActivity with the returned BUY_INTENT, while unsupported features, timeouts and
 * exceptions produce a BillingResult passed to HomeActivity.onBillingResult. The handler keeps no
 * state beyond the activity, whose billingClient field it casts to BillingClientImpl each time it
 * needs the client.
 */
package app.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import c.e.a.a.d0;
import c.e.a.a.e0;
import c.e.a.a.j;
import c.e.a.a.m;
import c.e.a.a.r;
import c.e.a.a.t;
import c.e.a.a.w;
import c.h.b.b.h.j.a_2;

/**
 * Implements BillingClientStateListener, so the Play Billing client calls onBillingSetupFinished
 * when its connection attempt ends; the activity supplies both the client and the places where
 * results are shown.
 */
public class ProductPurchaseHandler implements BillingClientStateListener {

    /**
     * Source of billingClient, the Context for toasts and intents, and the launching intent whose
     * PROXY_PACKAGE extra is read.
     */
    public final HomeActivity activity;

    public ProductPurchaseHandler(HomeActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {

        // The details query only begins when the setup result's a field is 0; any other value goes
        // to the final else, which shows that result's b text.
        if (billingResult.a == 0) {

            // The requested SKU list holds only "remove_ads"; it is copied into skuList, which is
            // the list the submission code below walks.
            List<String> SKUS = new ArrayList<>();
            SKUS.add("remove_ads");
            List<String> skuList = new ArrayList<>(SKUS);
            // Receives the details query's answer. When result.a is 0 it runs the launch sequence
            // once for each returned SkuDetails whose a() equals "remove_ads"; otherwise it only
            // shows result.b.
            SkuDetailsResponseListener listener = (result, skuDetailsList) -> {

                if (result.a == 0) {

                    for (SkuDetails skuDetails : skuDetailsList) {

                        if (skuDetails.a().equals("remove_ads")) {

                            // A fresh one-item list is built for each matching SkuDetails, so the
                            // size, null and consistency checks that follow all run on that single
                            // entry.
                            ArrayList<SkuDetails> skuDetailsListNew = new ArrayList<>();
                            skuDetailsListNew.add(skuDetails);

                            if (skuDetailsListNew.isEmpty()) {

                                throw new IllegalArgumentException("SkuDetails must be provided.");

                            }

                            int listSize = skuDetailsListNew.size();

                            for (int i = 0; i < listSize; i++) {

                                if (skuDetailsListNew.get(i) == null) {

                                    throw new IllegalArgumentException("SKU cannot be null.");

                                }

                            }

                            // The rule enforced for longer lists: every SkuDetails must share the
                            // first entry's b() type and its c() package, or an
                            // IllegalArgumentException is thrown before any parameters are built.
                            if (skuDetailsListNew.size() > 1) {

                                SkuDetails firstSkuDetails = skuDetailsListNew.get(0);

                                String skuType = firstSkuDetails.b();

                                int typeCheckSize = skuDetailsListNew.size();

                                for (int i = 0; i < typeCheckSize; i++) {

                                    if (!skuType.equals(skuDetailsListNew.get(i).b())) {

                                        throw new IllegalArgumentException("SKUs should have the same type.");

                                    }

                                }

                                String skuPackage = firstSkuDetails.c();

                                int packageCheckSize = skuDetailsListNew.size();

                                for (int i = 0; i < packageCheckSize; i++) {

                                    if (!skuPackage.equals(skuDetailsListNew.get(i).c())) {

                                        throw new IllegalArgumentException("All SKUs must have the same package name.");

                                    }

                                }

                            }

                            // Field a records whether the SKU's c() is non-empty, and g holds the
                            // one-item list. Every other field is set to null, 0 or false, so the
                            // feature checks and bundle steps below treat them as unset.
                            BillingFlowParams billingFlowParams = new BillingFlowParams();

                            boolean hasSkuPackage = !skuDetailsListNew.get(0).c().isEmpty();

                            billingFlowParams.a = hasSkuPackage;
                            billingFlowParams.b = null;
                            billingFlowParams.e = null;
                            billingFlowParams.c = null;
                            billingFlowParams.d = null;
                            billingFlowParams.f = 0;
                            billingFlowParams.g = skuDetailsListNew;
                            billingFlowParams.h = false;

                            BillingClientImpl billingClient = (BillingClientImpl) activity.billingClient;

                            BillingResult flowResult;

                            // If the client's b() is false, the flow ends at once with r.l and no
                            // task is submitted.
                            if (!billingClient.b()) {

                                flowResult = r.l;

                            } else {

                                // flowSkus copies the parameters' list. Its first entry supplies
                                // the item type used in the checks and the log line, and it is the
                                // SkuDetails passed to whichever task is chosen.
                                ArrayList<com.android.billingclient.api.SkuDetails> flowSkus = new ArrayList<>();

                                flowSkus.addAll(billingFlowParams.g);

                                com.android.billingclient.api.SkuDetails firstSkuDetails = flowSkus.get(0);

                                String itemType = firstSkuDetails.b();

                                // An item type other than "subs" always passes this check; "subs"
                                // passes only when the client's i is true, and otherwise the flow
                                // logs and ends with r.n.
                                if (!itemType.equals("subs") || billingClient.i) {

                                    String oldSku = billingFlowParams.c;

                                    // Each unsupported-feature branch logs through a_2.b and picks
                                    // its own result. A non-null c without the client's j gives
                                    // r.o; any extra parameter without l gives r.g; more than one
                                    // SKU without o gives r.p.
                                    if (oldSku != null && !billingClient.j) {

                                        a_2.b("BillingClient", "Current client doesn't support subscriptions update.");
                                        flowResult = r.o;

                                    } else if ((billingFlowParams.h || billingFlowParams.b != null || billingFlowParams.e != null
                                            || billingFlowParams.f != 0 || billingFlowParams.a) && !billingClient.l) {

                                        // Because a mirrors whether c() is non-empty, a SKU with a
                                        // package name alone is enough to reach this branch
                                        // whenever l is false.
                                        a_2.b("BillingClient", "Current client doesn't support extra params for buy intent.");
                                        flowResult = r.g;

                                    } else if (flowSkus.size() > 1 && !billingClient.o) {

                                        a_2.b("BillingClient", "Current client doesn't support multi-item purchases.");
                                        flowResult = r.p;

                                    } else {

                                        // Builds the log list from String.valueOf of each SKU,
                                        // appending ", " after every entry except the last: two
                                        // entries X and Y give "X, Y".
                                        String skuNames = "";

                                        for (int i = 0; i < flowSkus.size(); i++) {

                                            String prefix = String.valueOf(skuNames);
                                            String next = String.valueOf(flowSkus.get(i));

                                            int length = prefix.length();

                                            StringBuilder sb = new StringBuilder(length + next.length());

                                            sb.append(prefix);
                                            sb.append(next);

                                            skuNames = sb.toString();

                                            if (i < flowSkus.size() - 1) {

                                                skuNames = String.valueOf(skuNames).concat(", ");

                                            }

                                        }

                                        int length = String.valueOf(skuNames).length();
                                        int typeLength = itemType.length();

                                        // 41 is the combined length of the two fixed phrases
                                        // appended below (28 plus 13), so the builder is sized
                                        // exactly for the whole message.
                                        StringBuilder sb = new StringBuilder(length + 41 + typeLength);

                                        sb.append("Constructing buy intent for ");
                                        sb.append(skuNames);
                                        sb.append(", item type: ");
                                        sb.append(itemType);

                                        a_2.a("BillingClient", sb.toString());

                                        // Leaving this block early reports flowResult to the activity
                                        launch:
                                        {

                                            // The task is one of three callables. d0 is used when
                                            // the client's l is true and receives a full extras
                                            // bundle; e0 is used when c is non-null; otherwise j
                                            // is used.
                                            Callable task;

                                            // Every optional key in the bundle below is added only
                                            // when its value is non-empty, non-zero or true, so an
                                            // unset parameter leaves no key behind.
                                            if (billingClient.l) {

                                                boolean supportsPendingPurchases = billingClient.m;
                                                boolean pendingPurchasesEnabled = billingClient.q;
                                                String libraryVersion = billingClient.b;
                                                Bundle bundle = new Bundle();

                                                bundle.putString("playBillingLibraryVersion", libraryVersion);

                                                int prorationMode = billingFlowParams.f;

                                                // A proration mode of 0 is treated as unset and is
                                                // not sent.
                                                if (prorationMode != 0) {

                                                    bundle.putInt("prorationMode", prorationMode);

                                                }

                                                if (!TextUtils.isEmpty(billingFlowParams.b)) {

                                                    bundle.putString("accountId", billingFlowParams.b);

                                                }

                                                if (!TextUtils.isEmpty(billingFlowParams.e)) {

                                                    bundle.putString("obfuscatedProfileId", billingFlowParams.e);

                                                }

                                                if (billingFlowParams.h) {

                                                    bundle.putBoolean("vr", true);

                                                }

                                                if (!TextUtils.isEmpty(billingFlowParams.c)) {

                                                    // The single c value is wrapped in a one-item
                                                    // ArrayList because the key takes a string list.
                                                    bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(billingFlowParams.c)));

                                                }

                                                if (!TextUtils.isEmpty(billingFlowParams.d)) {

                                                    bundle.putString("oldSkuPurchaseToken", billingFlowParams.d);

                                                }

                                                if (!TextUtils.isEmpty(null)) {

                                                    bundle.putString("oldSkuPurchaseId", null);

                                                }

                                                if (!TextUtils.isEmpty(null)) {

                                                    bundle.putString("paymentsSessionData", null);

                                                }

                                                // enablePendingPurchases is sent only when both m
                                                // and q on the client are true.
                                                if (supportsPendingPurchases && pendingPurchasesEnabled) {

                                                    bundle.putBoolean("enablePendingPurchases", true);

                                                }

                                                // The three offer lists get exactly one entry per
                                                // SKU in flowSkus order, even when the value is
                                                // empty or 0, so index i refers to the same SKU in
                                                // each list. The has flags record whether any entry
                                                // is non-empty or non-zero, and they decide whether
                                                // each list is sent at all.
                                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                                ArrayList<String> offerIds = new ArrayList<>();
                                                ArrayList<Integer> offerTypes = new ArrayList<>();
                                                boolean hasOfferIdToken = false;
                                                boolean hasOfferId = false;
                                                boolean hasOfferType = false;

                                                int flowSkusSize = flowSkus.size();

                                                for (int i = 0; i < flowSkusSize; i++) {

                                                    com.android.billingclient.api.SkuDetails details = flowSkus.get(i);

                                                    // Unlike the offer lists, skuDetailsTokens only
                                                    // gains an entry when the token is non-empty, so its
                                                    // indexes need not line up with flowSkus.
                                                    if (!details.b.optString("skuDetailsToken").isEmpty()) {

                                                        skuDetailsTokens.add(details.b.optString("skuDetailsToken"));

                                                    }

                                                    String offerIdToken = "";

                                                    // The token is parsed from field a as a new
                                                    // JSONObject, while offer_id and offer_type come
                                                    // from field b. The token's slot is appended either
                                                    // way, which keeps the lists aligned.
                                                    try {

                                                        offerIdToken = new JSONObject(details.a).optString("offer_id_token");

                                                    } catch (JSONException e) {
                                                        // An unparsable entry keeps an empty token
                                                    }

                                                    String offerId = details.b.optString("offer_id");
                                                    // optInt returns 0 when offer_type is absent, so a
                                                    // missing type adds 0 to the list and does not set
                                                    // hasOfferType.
                                                    int offerType = details.b.optInt("offer_type");

                                                    offerIdTokens.add(offerIdToken);
                                                    hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);

                                                    offerIds.add(offerId);

                                                    hasOfferId |= !TextUtils.isEmpty(offerId);

                                                    Integer integer = offerType;
                                                    offerTypes.add(integer);
                                                    hasOfferType |= offerType != 0;

                                                }

                                                if (!skuDetailsTokens.isEmpty()) {

                                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);

                                                }

                                                // Any non-empty offer id token requires the client's
                                                // o; without it the flow ends with r.h before any
                                                // task is built.
                                                if (hasOfferIdToken) {

                                                    if (!billingClient.o) {

                                                        flowResult = r.h;
                                                        break launch;

                                                    }

                                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);

                                                }

                                                if (hasOfferId) {

                                                    bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);

                                                }

                                                if (hasOfferType) {

                                                    bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);

                                                }

                                                // skuPackageSet records whether skuPackageName went
                                                // into the bundle; together with the client's p, it
                                                // selects the version below.
                                                boolean skuPackageSet = false;

                                                if (!TextUtils.isEmpty(firstSkuDetails.c())) {

                                                    bundle.putString("skuPackageName", firstSkuDetails.c());
                                                    skuPackageSet = true;

                                                }

                                                if (!TextUtils.isEmpty(null)) {

                                                    bundle.putString("accountName", null);

                                                }

                                                // Every SKU after the first is sent by its a() in
                                                // additionalSkus; the first one reaches the task
                                                // separately as firstSkuDetails.
                                                if (flowSkus.size() > 1) {

                                                    ArrayList<String> additionalSkus = new ArrayList<>(flowSkus.size() - 1);

                                                    for (int i = 1; i < flowSkus.size(); i++) {

                                                        com.android.billingclient.api.SkuDetails additional = flowSkus.get(i);

                                                        additionalSkus.add(additional.a());

                                                    }

                                                    bundle.putStringArrayList("additionalSkus", additionalSkus);

                                                }

                                                // The proxy package is read from the activity's
                                                // launching intent. Its versionName is looked up
                                                // through the package manager of the client's e, and
                                                // the literal "package not found" is sent when the
                                                // lookup throws NameNotFoundException.
                                                if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {

                                                    String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");

                                                    bundle.putString("proxyPackage", proxyPackage);

                                                    try {

                                                        bundle.putString("proxyPackageVersion", billingClient.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);

                                                    } catch (PackageManager.NameNotFoundException e) {

                                                        bundle.putString("proxyPackageVersion", "package not found");

                                                    }

                                                }

                                                // The version is chosen in order: 15 when p is true
                                                // and skuPackageName was set; otherwise 9 when m is
                                                // true; otherwise 7 if h is set, else 6. For
                                                // example, p true with an empty package name, m
                                                // false and h false gives 6.
                                                int apiVersion;

                                                if (!billingClient.p || !skuPackageSet) {

                                                    if (!billingClient.m) {

                                                        if (billingFlowParams.h) {

                                                            apiVersion = 7;

                                                        } else {

                                                            apiVersion = 6;

                                                        }

                                                    } else {

                                                        apiVersion = 9;

                                                    }

                                                } else {

                                                    apiVersion = 15;

                                                }

                                                task = new d0(billingClient, apiVersion, firstSkuDetails, itemType, billingFlowParams, bundle);

                                            } else if (oldSku != null) {

                                                task = new e0(billingClient, billingFlowParams, firstSkuDetails);

                                            } else {

                                                task = new j(billingClient, firstSkuDetails, itemType);

                                            }

                                            // The task is handed to f with 5000 and null, and get
                                            // then blocks for up to 5000 ms. A timeout or
                                            // cancellation reaches the first catch and any other
                                            // exception the second, so a null Future, whose get
                                            // throws NullPointerException, ends as r.l.
                                            Future submit = billingClient.f(task, 5000L, null);

                                            try {

                                                Bundle buyIntentBundle = (Bundle) submit.get(5000L, TimeUnit.MILLISECONDS);

                                                // The response code and debug message are both taken
                                                // from the returned Bundle, through a_2.d and a_2.e.
                                                int responseCode = a_2.d(buyIntentBundle, "BillingClient");

                                                String debugMessage = a_2.e(buyIntentBundle, "BillingClient");

                                                // A non-zero code is logged and wrapped in a new
                                                // BillingResult passed to billingClient.e; continue
                                                // then moves to the next SkuDetails without reaching
                                                // onBillingResult.
                                                if (responseCode != 0) {

                                                    // 52 is the 41-character fixed phrase plus 11, the
                                                    // length of the longest int, "-2147483648".
                                                    StringBuilder sb2 = new StringBuilder(52);

                                                    sb2.append("Unable to buy item, Error response code: ");
                                                    sb2.append(responseCode);

                                                    a_2.b("BillingClient", sb2.toString());

                                                    BillingResult errorResult = new BillingResult();

                                                    errorResult.a = responseCode;
                                                    errorResult.b = debugMessage;

                                                    billingClient.e(errorResult);

                                                    continue;

                                                }

                                                // On code 0, the PendingIntent stored under
                                                // BUY_INTENT is forwarded to ProxyBillingActivity,
                                                // which is started from the activity.
                                                Intent intent = new Intent(activity, ProxyBillingActivity.class);

                                                intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));

                                                activity.startActivity(intent);

                                                BillingResult launchedResult = r.k;

                                                // After a successful start, the loop moves on
                                                // without reporting to onBillingResult.
                                                continue;

                                            } catch (TimeoutException | CancellationException timeoutException) {

                                                int size = String.valueOf(skuNames).length();

                                                // 68 is the length of the two fixed phrases, 50 plus
                                                // 18, leaving room for skuNames.
                                                StringBuilder sb2 = new StringBuilder(size + 68);

                                                sb2.append("Time out while launching billing flow: ; for sku: ");
                                                sb2.append(skuNames);
                                                sb2.append("; try to reconnect");

                                                a_2.b("BillingClient", sb2.toString());

                                                flowResult = r.m;

                                            } catch (Exception exception) {

                                                int size = String.valueOf(skuNames).length();

                                                // 69 is one more than the timeout message's 68,
                                                // because "Exception" is one character longer than
                                                // "Time out".
                                                StringBuilder sb2 = new StringBuilder(size + 69);

                                                sb2.append("Exception while launching billing flow: ; for sku: ");
                                                sb2.append(skuNames);
                                                sb2.append("; try to reconnect");

                                                a_2.b("BillingClient", sb2.toString());

                                                // Any other exception ends with r.l, the same result
                                                // as a client whose b() is false.
                                                flowResult = r.l;

                                            }

                                        }

                                    }

                                } else {

                                    // Only a "subs" item on a client whose i is false reaches this
                                    // branch.
                                    a_2.b("BillingClient", "Current client doesn't support subscriptions.");
                                    flowResult = r.n;

                                }

                            }

                            ((HomeActivity) billingClient.d.b.a).onBillingResult(flowResult, null);

                        }

                    }

                } else {

                    // A failed query's b text is shown as a long toast and passed to
                    // sendFeedbackEmail, and no launch is attempted.
                    Toast.makeText(activity, result.b, Toast.LENGTH_LONG).show();
                    activity.sendFeedbackEmail(result.b);

                }

            };

            BillingClientImpl billingClient = (BillingClientImpl) activity.billingClient;

            // When the client's b() is false, the listener is called directly with r.l and a null
            // list instead of submitting a query.
            if (!billingClient.b()) {

                listener.onSkuDetailsResponse(r.l, null);

            } else if (!TextUtils.isEmpty("inapp")) {

                ArrayList<t> skuParams = new ArrayList<>();

                // Each SKU must be non-empty: a single empty entry throws IllegalArgumentException
                // before anything is submitted, so skuParams holds one t per SKU, in order.
                for (String sku : skuList) {

                    if (!TextUtils.isEmpty(sku)) {

                        skuParams.add(new t(sku));

                    } else {

                        throw new IllegalArgumentException("SKU must be set.");

                    }

                }

                // Task m receives the client, the "inapp" type, the parameters and the listener.
                // It is handed to f with a 30000 ms argument and a w that wraps the same listener.
                Future submit = billingClient.f(new m(billingClient, "inapp", skuParams, listener), 30000L, new w(listener));

                // A non-null Future ends the method here, leaving the response to the listener the
                // task holds; a null one makes the listener get billingClient.c() and a null list
                // at once.
                if (submit != null) {

                    return;

                } else {

                    BillingResult unavailableResult = billingClient.c();

                    listener.onSkuDetailsResponse(unavailableResult, null);

                }

            } else {

                a_2.b("BillingClient", "Please fix the input params. SKU type can't be empty.");

                listener.onSkuDetailsResponse(r.f, null);

            }

        } else {

            // When the setup result's a field is not 0, its b text is shown as a long toast and
            // passed to sendFeedbackEmail, and no details query is made.
            Toast.makeText(activity, billingResult.b, Toast.LENGTH_LONG).show();

            activity.sendFeedbackEmail(billingResult.b);

        }

    }

}
