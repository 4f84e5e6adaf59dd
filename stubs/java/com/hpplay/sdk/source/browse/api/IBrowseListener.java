// Stand-in for hpplay Lelink's browse listener: the receivers found.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    // resultCode of a browse that ended with the list given.
    int BROWSE_FINISHED = 0;

    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
