// Stand-in for the host's kinds of remote message.
package com.pb.spectrum.api.remoting;

public enum MessageType {
	PointToPoint
}
