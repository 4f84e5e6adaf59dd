// Example of MAX's part for ALAppicAdMediationAdapter (no MAX ad server answers here): initialise it, then load and show an interstitial and a rewarded ad through it.
package com.applovin.mediation.adapters;

import android.app.Activity;
import android.os.Bundle;

import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Consumer;

public final class AppicMediationExample {
    // The adapter class MAX's ad server names for the Appic network; MAX loads it by name.
    private static final String ADAPTER = "com.applovin.mediation.adapters.ALAppicAdMediationAdapter";

    // Call on the main thread. events gets each answer: "initialize <status>", then each adapter
    // callback by name with its arguments; an ad is shown once its load is answered.
    public static void run(Activity activity, String appId, String slotId, Consumer<String> events)
            throws ReflectiveOperationException {
        MaxAdapter adapter = (MaxAdapter) Class.forName(ADAPTER).getConstructor(AppLovinSdk.class)
                .newInstance(AppLovinSdk.getInstance(activity));
        Bundle server = new Bundle();
        server.putString("app_id", appId);
        Map<String, Object> answers = new HashMap<>();
        answers.put("getServerParameters", server);
        answers.put("getCustomParameters", new Bundle());
        answers.put("getThirdPartyAdPlacementId", slotId);
        MaxAdapterResponseParameters params = proxy(MaxAdapterResponseParameters.class, (m, a) -> answers.get(m.getName()));
        adapter.initialize(proxy(MaxAdapterInitializationParameters.class, (m, a) -> answers.get(m.getName())), activity,
                (status, message) -> {
                    events.accept("initialize " + status);
                    MaxInterstitialAdapter interstitial = (MaxInterstitialAdapter) adapter;
                    interstitial.loadInterstitialAd(params, activity, listener(MaxInterstitialAdapterListener.class,
                            events, l -> interstitial.showInterstitialAd(params, activity, l)));
                    MaxRewardedAdapter rewarded = (MaxRewardedAdapter) adapter;
                    rewarded.loadRewardedAd(params, activity, listener(MaxRewardedAdapterListener.class,
                            events, l -> rewarded.showRewardedAd(params, activity, l)));
                });
    }

    // Passes each callback to events; after a load answer (loaded or failed) it shows the ad.
    private static <T> T listener(Class<T> type, Consumer<String> events, Consumer<T> show) {
        Object[] self = new Object[1];
        self[0] = proxy(type, (m, a) -> {
            events.accept(m.getName() + (a == null ? "" : " " + Arrays.toString(a)));
            if (m.getName().endsWith("AdLoaded") || m.getName().endsWith("AdLoadFailed")) {
                show.accept(type.cast(self[0]));
            }
            return null;
        });
        return type.cast(self[0]);
    }

    // An implementation of the interface type whose methods answer through answer.
    private static <T> T proxy(Class<T> type, BiFunction<Method, Object[], Object> answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) ->
                m.getDeclaringClass() == Object.class ? m.invoke(answer, a) : answer.apply(m, a)));
    }
}
