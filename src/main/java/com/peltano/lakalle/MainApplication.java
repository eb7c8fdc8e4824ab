/*
 * Prepares the process for a React Native app and comScore analytics. The host declared here
 * supplies the autolinked packages and the "index" JS entry module, with developer support and the
 * new architecture turned off. onCreate loads native libraries, then passes this host's instance
 * manager to ReactInstanceSetup, then registers a publisher and starts analytics.
 */
package com.peltano.lakalle;

import android.app.Application;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.soloader.SoLoader;

import startup.ReactInstanceSetup;

import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  /**
   * One host per Application instance; getReactNativeHost returns this same object, so callers
   * share one instance manager.
   */
  private final ReactNativeHost mReactNativeHost =
      new DefaultReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
          return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
          @SuppressWarnings("UnnecessaryLocalVariable")
          List<ReactPackage> packages = new PackageList(this).getPackages();
          return packages;
        }

        @Override
        protected String getJSMainModuleName() {
          return "index";
        }

        @Override
        protected boolean isNewArchEnabled() {
          return false;
        }
      };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Runs before ReactInstanceSetup so that native libraries can be loaded when the React
    // instance is created.
    SoLoader.init(this, /* native exopackage */ false);
    ReactInstanceSetup.initialize(this, getReactNativeHost().getReactInstanceManager());

	// Analytics
    PublisherConfiguration myPublisherConfig1 = new PublisherConfiguration.Builder()
      .publisherId("YOUR_PUBLISHER_ID")
      .build();
    // The client and application name are set on the configuration before Analytics.start is
    // called.
    Analytics.getConfiguration().addClient(myPublisherConfig1);
    Analytics.getConfiguration().setApplicationName("La Kalle");
    Analytics.start(getApplicationContext());
  }
}
