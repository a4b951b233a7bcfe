// Stand-in for OkGo's CacheMode: only NO_CACHE (this stand-in has no cache).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
