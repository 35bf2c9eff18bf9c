// Stand-in for the RTSP failure of a UDP transport that the server does not support.
package rtsp;

public class UdpTransportFailure extends RtspFailure {
    public UdpTransportFailure(String message) {
        super(message);
    }
}
