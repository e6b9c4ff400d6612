// Stand-in for the closed Diablo framework: handles the web container's business statistics.
package com.r2.diablo.base.monitor;

public interface BizStatHandler {
}
