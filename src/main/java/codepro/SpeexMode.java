/*
 * Enum of the three Speex modes, each carrying its library mode number.
 */
package codepro;

/**
 * Speex codec modes; {@code id} is the mode number libspeex uses (SPEEX_MODEID_NB, _WB, _UWB).
 */
public enum SpeexMode {
    NARROWBAND(0),
    WIDEBAND(1),
    ULTRA_WIDEBAND(2);

    public final int id;

    SpeexMode(int id) {
        this.id = id;
    }
}
