// Stand-in for a media library's buffer settings: holds what it is given.
package streaming;

public final class BufferSettings {
    public final int count;
    public final float speed;
    public final boolean enabled;

    public BufferSettings(int count, float speed, boolean enabled) {
        this.count = count;
        this.speed = speed;
        this.enabled = enabled;
    }
}
