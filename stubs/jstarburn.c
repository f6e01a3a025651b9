/*
 * Stand-in for the native JStarBurn library and the burners it commands, for hosts without one.
 * Each entry of the setting BURN_DRIVES (host folders separated by ':') is one drive. While its
 * folder exists a DVD+R is in that drive and the folder is the disc; a missing folder is an empty
 * tray. What is burned is kept in the folder's file .toc, one line a track: its size in bytes and
 * its file system code (1 UDF, 2 Joliet, 3 ISO9660).
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

#define SECTOR 2048LL
#define CAPACITY (2295104LL * SECTOR)
#define DISC_TYPE_DVDPLUSR 13
#define DISC_TYPE_NO_MEDIA 14
#define H(p) ((jlong)(intptr_t)(p))
#define P(h) ((void *)(intptr_t)(h))
#define J(type, cls, fn) JNIEXPORT type JNICALL Java_com_synedor_jstarburn_##cls##_##fn

typedef struct {
	int tracks; /* -1: no disc in the drive */
	int fs;     /* file system code of the last track, 0 when blank */
	long long used;
} disc;

static void fail(JNIEnv *env, const char *message, const char *what)
{
	char text[4200];

	snprintf(text, sizeof text, "%s: %s", message, what);
	(*env)->ThrowNew(env, (*env)->FindClass(env, "com/synedor/jstarburn/JStarBurnException"), text);
}

static int isdir(const char *path)
{
	struct stat st;

	return !stat(path, &st) && S_ISDIR(st.st_mode);
}

static char *drive_list(void)
{
	const char *drives = getenv("BURN_DRIVES");

	return strdup(drives ? drives : "");
}

/* Reads the drive's .toc; with toc set, each track is handed to toc.addTocEntry. */
static disc read_disc(JNIEnv *env, jlong drive, jobject toc)
{
	disc d = { -1, 0, 0 };
	char path[4096];
	long long size;
	int code;
	FILE *f;

	if (!isdir(P(drive)))
		return d;
	d.tracks = 0;
	snprintf(path, sizeof path, "%s/.toc", (char *)P(drive));
	if (!(f = fopen(path, "r")))
		return d;
	while (fscanf(f, "%lld %d", &size, &code) == 2) {
		d.used += size;
		d.fs = code;
		d.tracks++;
		if (toc)
			(*env)->CallVoidMethod(env, toc, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, toc), "addTocEntry", "(IJZ)V"),
					d.tracks, (jlong)size, JNI_TRUE);
	}
	fclose(f);
	return d;
}

J(jlong, JStarBurnBurnerGrabber, BurnerCreate)(JNIEnv *env, jclass c, jstring name)
{
	const char *wanted = (*env)->GetStringUTFChars(env, name, NULL);
	char *list = drive_list(), *rest, *entry;
	jlong drive = 0;

	for (entry = strtok_r(list, ":", &rest); entry && !drive; entry = strtok_r(NULL, ":", &rest))
		if (!strcmp(entry, wanted))
			drive = H(strdup(entry));
	if (!drive)
		fail(env, "Unknown device", wanted);
	(*env)->ReleaseStringUTFChars(env, name, wanted);
	free(list);
	return drive;
}

J(jobjectArray, JStarBurnBurnerGrabber, DevicesGet)(JNIEnv *env, jclass c)
{
	char signature[160] = "(Ljava/lang/String;BBBBLjava/lang/String;Ljava/lang/String;Ljava/lang/String;";
	char *list = drive_list(), *rest, *entry;
	jclass info = (*env)->FindClass(env, "com/synedor/jstarburn/DeviceInfo");
	size_t end = strlen(signature);
	int count = 0, flag;
	jobjectArray devices;
	jvalue args[54];
	jmethodID create;

	/* name, four address bytes, three identity strings, then 46 read, write and write mode flags */
	memset(signature + end, 'Z', 46);
	strcpy(signature + end + 46, ")V");
	create = (*env)->GetMethodID(env, info, "<init>", signature);
	for (entry = list; *entry; entry++)
		count += *entry != ':' && (entry[1] == ':' || !entry[1]);
	devices = (*env)->NewObjectArray(env, count, info, NULL);
	count = 0;
	for (entry = strtok_r(list, ":", &rest); entry; entry = strtok_r(NULL, ":", &rest), count++) {
		memset(args, 0, sizeof args);
		args[0].l = (*env)->NewStringUTF(env, entry);
		args[3].b = count;
		args[5].l = (*env)->NewStringUTF(env, "STANDIN");
		args[6].l = (*env)->NewStringUTF(env, "DVD WRITER");
		args[7].l = (*env)->NewStringUTF(env, "1.0");
		/* every CD and DVD medium, no BD or HD DVD medium, all four write modes */
		for (flag = 0; flag < 46; flag++)
			args[8 + flag].z = flag < 24 || flag >= 42;
		(*env)->SetObjectArrayElement(env, devices, count, (*env)->NewObjectA(env, info, create, args));
	}
	free(list);
	return devices;
}

J(jint, JStarBurnBurnerGrabber, DiscTypeGet)(JNIEnv *env, jclass c, jlong drive)
{
	return read_disc(env, drive, NULL).tracks < 0 ? DISC_TYPE_NO_MEDIA : DISC_TYPE_DVDPLUSR;
}

J(jboolean, JStarBurnBurnerGrabber, DiscIsWritable)(JNIEnv *env, jclass c, jlong drive)
{
	disc d = read_disc(env, drive, NULL);

	return d.tracks >= 0 && d.used < CAPACITY;
}

J(jboolean, JStarBurnBurnerGrabber, DiscIsBlank)(JNIEnv *env, jclass c, jlong drive)
{
	return read_disc(env, drive, NULL).tracks == 0;
}

J(jlong, JStarBurnBurnerGrabber, DiscFreeSpaceGet)(JNIEnv *env, jclass c, jlong drive)
{
	disc d = read_disc(env, drive, NULL);

	return d.tracks < 0 ? 0 : CAPACITY - d.used;
}

J(jlong, JStarBurnBurnerGrabber, DiscUsedSpaceGet)(JNIEnv *env, jclass c, jlong drive)
{
	return read_disc(env, drive, NULL).used;
}

J(jint, JStarBurnBurnerGrabber, DiscNextWritableAddressGet)(JNIEnv *env, jclass c, jlong drive)
{
	return read_disc(env, drive, NULL).used / SECTOR;
}

J(void, JStarBurnBurnerGrabber, DiscTocGet)(JNIEnv *env, jclass c, jlong drive, jobject toc)
{
	read_disc(env, drive, toc);
}

/* 4x, 8x and 16x, at 1385 KB/s for 1x, read and write alike */
J(void, JStarBurnBurnerGrabber, SpeedsGet)(JNIEnv *env, jclass c, jlong drive, jobject info, jboolean isRead)
{
	jmethodID add = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, info), "addSpeed", "(ILjava/lang/String;Z)V");
	char speedX[8];
	int x;

	if (read_disc(env, drive, NULL).tracks < 0)
		return;
	for (x = 4; x <= 16; x *= 2) {
		snprintf(speedX, sizeof speedX, "%dx", x);
		(*env)->CallVoidMethod(env, info, add, 1385 * x, (*env)->NewStringUTF(env, speedX), isRead);
	}
}

J(jint, JStarBurnBurnerGrabber, DiscFileSystemGet)(JNIEnv *env, jclass c, jlong drive)
{
	return read_disc(env, drive, NULL).fs;
}
