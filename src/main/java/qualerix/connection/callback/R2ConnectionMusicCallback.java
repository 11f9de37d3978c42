package qualerix.connection.callback;

/**
 * A music request is told only whether it succeeded.
 */
public interface R2ConnectionMusicCallback extends R2ConnectionBaseCallback {

    void onMusicSuccess();

    void onMusicFailed();
}
