// Stand-in for hpplay Lelink's cast bean: one cast session.
package com.hpplay.sdk.source.bean;

public class CastBean {
}
