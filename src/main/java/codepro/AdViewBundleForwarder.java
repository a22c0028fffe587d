package codepro;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;

/**
 * When both of the adapter's components are present, passes the bundle from one to the other.
 */
public final class AdViewBundleForwarder extends AdCallback {

  public final AbstractAdViewAdapter adapter;

  public AdViewBundleForwarder(AbstractAdViewAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void sendAdBundle() {
    // Forwards only when both components are non-null. Each one is fetched again rather than
    // cached.
    if (AbstractAdViewAdapter.zzb(adapter) != null && AbstractAdViewAdapter.zza(adapter) != null) {
      Bundle adBundle = AbstractAdViewAdapter.zzb(adapter).a();
      AbstractAdViewAdapter.zza(adapter).G(adBundle);
    }
  }
}
