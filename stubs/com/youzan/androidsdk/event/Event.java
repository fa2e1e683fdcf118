// Stand-in for the Youzan shop SDK's event type (SDK not served): what a YouzanBrowser can be
// subscribed to.
package com.youzan.androidsdk.event;

public interface Event {
}
