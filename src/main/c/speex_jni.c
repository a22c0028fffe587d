/*
 * JNI glue for org.evvotor.speex.SpeexEncoder over libspeex.
 * A handle is an index into a table of encoders, since a pointer does not
 * fit a Java int on 64-bit machines. The table grows by GROW_ENCODERS slots
 * when every slot is taken; freed slots are reused.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <speex/speex.h>

#define GROW_ENCODERS 16

typedef struct {
	void *state;
	SpeexBits bits;
} Encoder;

static Encoder *encoders;
static int encoderCount;

JNIEXPORT jint JNICALL Java_org_evvotor_speex_SpeexEncoder_allocate(JNIEnv *env, jclass cls, jint mode, jint quality) {
	int i, q = quality;
	for (i = 0; i < encoderCount && encoders[i].state != NULL; i++) {
	}
	if (i == encoderCount) {
		Encoder *grown = realloc(encoders, (encoderCount + GROW_ENCODERS) * sizeof *encoders);
		if (grown == NULL) {
			return -1;
		}
		memset(grown + encoderCount, 0, GROW_ENCODERS * sizeof *grown);
		encoders = grown;
		encoderCount += GROW_ENCODERS;
	}
	encoders[i].state = speex_encoder_init(speex_lib_get_mode(mode));
	speex_encoder_ctl(encoders[i].state, SPEEX_SET_QUALITY, &q);
	speex_bits_init(&encoders[i].bits);
	return i;
}

JNIEXPORT void JNICALL Java_org_evvotor_speex_SpeexEncoder_deallocate(JNIEnv *env, jclass cls, jint handle) {
	speex_bits_destroy(&encoders[handle].bits);
	speex_encoder_destroy(encoders[handle].state);
	encoders[handle].state = NULL;
}

JNIEXPORT jbyteArray JNICALL Java_org_evvotor_speex_SpeexEncoder_encode(JNIEnv *env, jclass cls, jint handle, jshortArray lin) {
	Encoder *e = &encoders[handle];
	char out[2000];
	int n;
	jbyteArray result;
	jshort *in = (*env)->GetShortArrayElements(env, lin, NULL);

	speex_bits_reset(&e->bits);
	speex_encode_int(e->state, in, &e->bits);
	(*env)->ReleaseShortArrayElements(env, lin, in, JNI_ABORT);
	n = speex_bits_write(&e->bits, out, sizeof out);

	result = (*env)->NewByteArray(env, n);
	(*env)->SetByteArrayRegion(env, result, 0, n, (jbyte *) out);
	return result;
}

JNIEXPORT jint JNICALL Java_org_evvotor_speex_SpeexEncoder_getFrameSize(JNIEnv *env, jclass cls, jint handle) {
	int size;
	speex_encoder_ctl(encoders[handle].state, SPEEX_GET_FRAME_SIZE, &size);
	return size;
}
