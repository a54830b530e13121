/*
 * Subclass of BebirdTube that adds one static call, which empties the shared dev_info collection.
 */
package com.tornelio.libbb;

import java.io.InputStream;

public class BebirdTubeEx extends BebirdTube {
	
	public BebirdTubeEx(InputStream inputStream) {
		super(inputStream);
	}
	
	public static void clearDrv_info() {
		BebirdTube.dev_info.clear();
	}
}
