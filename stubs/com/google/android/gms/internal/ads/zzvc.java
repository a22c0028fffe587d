// A plain stand-in for the ads SDK's ad request (zzvc), not rebuilt.
package com.google.android.gms.internal.ads;

public final class zzvc {
}
