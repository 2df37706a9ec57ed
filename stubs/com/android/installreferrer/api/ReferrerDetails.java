// Stand-in for the Play Store's install-referrer answer: the store's values in a Bundle.
package com.android.installreferrer.api;

import android.os.Bundle;

public final class ReferrerDetails {
    public final Bundle a;

    public ReferrerDetails(Bundle bundle) {
        this.a = bundle;
    }
}
