/*
 * Initialises the Google Mobile Ads SDK at most once per process and keeps its child-directed
 * request setting in step with the age-restriction check. initPlatforSDK records the call in a
 * field and in preferences, turns off mediation adapter startup unless every zone config allows
 * it, then passes the SDK completion status to OnInitSuccess. updatePrivacyStates feeds the age
 * result into setChildDirected, which rewrites the SDK's global request configuration.
 */
package ads.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import ads.config.AdzConfig2;
import app.ads.PrefsHelper;
import ads2.AdsFacade;
import app.ads2.AgeRestrictionHelper;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.synovan.adapters.AppInitManager;

import java.util.Collection;

/**
 * Admob初始化
 */
public class AdmobInitManager extends AppInitManager {

    /**
     * Double-checked locking on this volatile field lets getInstance create a single instance even
     * when two threads call it first at the same time.
     */
    public static volatile AdmobInitManager instance;

    private boolean admobInitCalled;

    private AdmobInitManager() {
        TAG = "AdmobInitManager ";
    }

    /**
     * Returns false as soon as any zone config in the facade has admobMediationAutoInit equal to
     * 0; only when all of them differ from 0 does it return true. An empty map also gives true.
     */
    private boolean admobMediationAutoInit() {
        Collection<AdzConfig2> collection = AdsFacade.getInstance().adzConfigs.values();
        for (AdzConfig2 cfg : collection) {
            if (cfg.admobMediationAutoInit == 0) {
                return false;
            }
        }
        return true;
    }

    public static AdmobInitManager getInstance() {
        if (instance == null) {
            synchronized (AdmobInitManager.class) {
                if (instance == null) {
                    instance = new AdmobInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        // The flag is kept in memory for this process and set before initialising. Once set, later
        // calls in the same process report success with "" and do not call MobileAds.initialize again.
        if (admobInitCalled) {
            OnInitSuccess("");
            return;
        }
        admobInitCalled = true;
        PrefsHelper.getInstance().setBoolean("admobInit", true);
        // Placed before MobileAds.initialize so that the switch applies to this initialisation.
        if (!admobMediationAutoInit()) {
            MobileAds.disableMediationAdapterInitialization(ctx);
        }
        MobileAds.initialize(ctx,
            new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                    OnInitSuccess(initializationStatus);
                }
            });

    }

    public void setChildDirected(boolean dir) {
        // Starts from the current global configuration so that its other settings are kept and
        // only the child-directed tag is replaced.
        RequestConfiguration.Builder builder =  MobileAds.getRequestConfiguration().toBuilder();
        builder.setTagForChildDirectedTreatment(dir ? RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE : RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE);
        MobileAds.setRequestConfiguration(builder.build());
    }

    @Override
    public void updatePrivacyStates() {
        setChildDirected(AgeRestrictionHelper.isAgeRestrictedUser());
    }
}
