/* Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (not served here): the type the listeners are handed. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
