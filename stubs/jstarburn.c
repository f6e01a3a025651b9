/*
 * Stand-in for the native JStarBurn library and the burners it commands, for hosts without one.
 * Each entry of the setting BURN_DRIVES (host folders separated by ':') is one drive. While its
 * folder exists a DVD+R is in that drive and the folder is the disc; a missing folder is an empty
 * tray. What is burned is kept in the folder's file .toc, one line a track: its size in bytes and
 * its file system code (1 UDF, 2 Joliet, 3 ISO9660). A tree is kept as nodes in memory that point
 * at host files; burning copies those files into the drive's folder. Destroying a node unlinks it
 * from its tree and keeps its memory, so that finalizers may run in any order.
 */
#include <jni.h>
#include <dirent.h>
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

typedef struct node {
	char *name;
	char *path; /* the host file of a file node, NULL for a directory */
	int type;   /* the ISO type of a root */
	struct node *parent, *first, *last, *next, *prev;
} node;

/* A volume takes 2048 x (base + perDir a directory + perFile a file + its files' data sectors). */
typedef struct {
	node *root;
	int base, perDir, perFile, fs;
} volume;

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

static int readable(const char *path)
{
	struct stat st;

	return !stat(path, &st) && S_ISREG(st.st_mode) && !access(path, R_OK);
}

static char *string(JNIEnv *env, jstring text)
{
	const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
	char *copy = strdup(chars);

	(*env)->ReleaseStringUTFChars(env, text, chars);
	return copy;
}

static node *add(node *parent, const char *name, const char *path, int type)
{
	node *n = calloc(1, sizeof *n);

	n->name = strdup(name);
	n->path = path ? strdup(path) : NULL;
	n->type = type;
	if ((n->parent = parent)) {
		if ((n->prev = parent->last))
			n->prev->next = n;
		else
			parent->first = n;
		parent->last = n;
	}
	return n;
}

/* Harmless when repeated, or after the parent's. */
static void detach(jlong handle)
{
	node *n = P(handle);

	if (!n || !n->parent)
		return;
	if (n->prev)
		n->prev->next = n->next;
	else
		n->parent->first = n->next;
	if (n->next)
		n->next->prev = n->prev;
	else
		n->parent->last = n->prev;
	n->parent = n->prev = n->next = NULL;
}

/* No path makes a directory node, and so do "" and a host folder where folders is set; a readable
 * host file makes a file node. */
static jlong add_item(JNIEnv *env, jlong parent, jstring name, jstring path, int folders)
{
	char *n = string(env, name), *p = path ? string(env, path) : NULL;
	node *item = NULL;

	if (!p || (folders && (!*p || isdir(p))))
		item = add(P(parent), n, NULL, 0);
	else if (readable(p))
		item = add(P(parent), n, p, 0);
	else
		fail(env, "Not a readable file", p);
	free(n);
	free(p);
	return H(item);
}

static node *subdirectory(node *dir, const char *name)
{
	node *child;

	for (child = dir->first; child; child = child->next)
		if (!child->path && !strcmp(child->name, name))
			return child;
	return add(dir, name, NULL, 0);
}

/* Adds the host folder's files and subfolders under dir, leaving out the name skip. */
static void add_folder(node *dir, const char *host, const char *skip)
{
	DIR *d = opendir(host);
	struct dirent *entry;
	char path[4096];

	while (d && (entry = readdir(d))) {
		if (!strcmp(entry->d_name, ".") || !strcmp(entry->d_name, "..") || (skip && !strcmp(entry->d_name, skip)))
			continue;
		snprintf(path, sizeof path, "%s/%s", host, entry->d_name);
		if (isdir(path))
			add_folder(subdirectory(dir, entry->d_name), path, NULL);
		else if (readable(path))
			add(dir, entry->d_name, path, 0);
	}
	if (d)
		closedir(d);
}

/* Adds the host folder under destination below dir, its folders made as needed. */
static void process(JNIEnv *env, jstring host, jstring destination, jlong dir)
{
	char *h = string(env, host), *d = string(env, destination), *rest, *part;
	node *at = P(dir);

	if (!isdir(h))
		fail(env, "Not a folder", h);
	else {
		for (part = strtok_r(d, "/", &rest); part; part = strtok_r(NULL, "/", &rest))
			at = subdirectory(at, part);
		add_folder(at, h, NULL);
	}
	free(h);
	free(d);
}

/* Counts into n the directories (dir too), files and data sectors; -1 when a file can't be read. */
static int count(node *dir, long long n[3])
{
	struct stat st;
	node *child;

	n[0]++;
	for (child = dir->first; child; child = child->next) {
		if (!child->path) {
			if (count(child, n))
				return -1;
		} else if (!readable(child->path) || stat(child->path, &st))
			return -1;
		else {
			n[1]++;
			n[2] += (st.st_size + SECTOR - 1) / SECTOR;
		}
	}
	return 0;
}

static long long volume_size(volume *v)
{
	long long n[3] = { 0, 0, 0 };

	count(v->root, n);
	return SECTOR * (v->base + v->perDir * n[0] + v->perFile * n[1] + n[2]);
}

static jlong new_volume(jlong root, volume kind)
{
	volume *v = malloc(sizeof *v);

	*v = kind;
	v->root = P(root);
	return H(v);
}

static void make_folders(char *path)
{
	char *s;

	for (s = path + 1; *s; s++)
		if (*s == '/') {
			*s = 0;
			mkdir(path, 0777);
			*s = '/';
		}
	mkdir(path, 0777);
}

/* A destination that already is the source, as after an import, stays as it is. */
static int copy(const char *from, const char *to)
{
	struct stat a, b;
	char buffer[65536];
	size_t k;
	FILE *in, *out;
	int error;

	if (!stat(from, &a) && !stat(to, &b) && a.st_dev == b.st_dev && a.st_ino == b.st_ino)
		return 0;
	if (!(in = fopen(from, "rb")))
		return -1;
	error = !(out = fopen(to, "wb"));
	while (!error && (k = fread(buffer, 1, sizeof buffer, in)) > 0)
		error = fwrite(buffer, 1, k, out) != k;
	error |= ferror(in);
	fclose(in);
	if (out)
		error |= fclose(out);
	return error ? -1 : 0;
}

/* Writes the tree's files at their tree paths under the host folder destination. */
static int write_tree(node *dir, const char *destination)
{
	char path[4096];
	node *child;

	snprintf(path, sizeof path, "%s", destination);
	make_folders(path);
	for (child = dir->first; child; child = child->next) {
		snprintf(path, sizeof path, "%s/%s", destination, child->name);
		if (child->path ? copy(child->path, path) : write_tree(child, path))
			return -1;
	}
	return 0;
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
	char *wanted = string(env, name), *list = drive_list(), *rest, *entry;
	jlong drive = 0;

	for (entry = strtok_r(list, ":", &rest); entry && !drive; entry = strtok_r(NULL, ":", &rest))
		if (!strcmp(entry, wanted))
			drive = H(strdup(entry));
	if (!drive)
		fail(env, "Unknown device", wanted);
	free(wanted);
	free(list);
	return drive;
}

J(jobjectArray, JStarBurnBurnerGrabber, DevicesGet)(JNIEnv *env, jclass c)
{
	char signature[160] = "(Ljava/lang/String;BBBBLjava/lang/String;Ljava/lang/String;Ljava/lang/String;";
	char *list = drive_list(), *rest, *entry;
	jclass info = (*env)->FindClass(env, "com/synedor/jstarburn/DeviceInfo");
	size_t end = strlen(signature);
	int drives = 0, flag;
	jobjectArray devices;
	jvalue args[54];
	jmethodID create;

	/* name, four address bytes, three identity strings, then 46 read, write and write mode flags */
	memset(signature + end, 'Z', 46);
	strcpy(signature + end + 46, ")V");
	create = (*env)->GetMethodID(env, info, "<init>", signature);
	for (entry = list; *entry; entry++)
		drives += *entry != ':' && (entry[1] == ':' || !entry[1]);
	devices = (*env)->NewObjectArray(env, drives, info, NULL);
	drives = 0;
	for (entry = strtok_r(list, ":", &rest); entry; entry = strtok_r(NULL, ":", &rest), drives++) {
		memset(args, 0, sizeof args);
		args[0].l = (*env)->NewStringUTF(env, entry);
		args[3].b = drives;
		args[5].l = (*env)->NewStringUTF(env, "STANDIN");
		args[6].l = (*env)->NewStringUTF(env, "DVD WRITER");
		args[7].l = (*env)->NewStringUTF(env, "1.0");
		/* every CD and DVD medium, no BD or HD DVD medium, all four write modes */
		for (flag = 0; flag < 46; flag++)
			args[8 + flag].z = flag < 24 || flag >= 42;
		(*env)->SetObjectArrayElement(env, devices, drives, (*env)->NewObjectA(env, info, create, args));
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

/* Imports the drive folder's files and folders into a new root of the given ISO type. */
J(jlong, JStarBurnBurnerGrabber, FileTreeImport)(JNIEnv *env, jclass c, jlong drive, jint type)
{
	node *root;

	if (read_disc(env, drive, NULL).tracks <= 0) {
		fail(env, "No burned disc in drive", P(drive));
		return 0;
	}
	root = add(NULL, "", NULL, type);
	add_folder(root, P(drive), ".toc");
	return H(root);
}

J(void, JStarBurnBurnerGrabber, FileTreeBurn)(JNIEnv *env, jclass c, jlong drive, jlong tree)
{
	disc d = read_disc(env, drive, NULL);
	volume *v = P(tree);
	long long size = v ? volume_size(v) : 0;
	char path[4096];
	FILE *toc;

	snprintf(path, sizeof path, "%s/.toc", (char *)P(drive));
	if (!v)
		fail(env, "No file tree built for drive", P(drive));
	else if (d.tracks < 0)
		fail(env, "No disc in drive", P(drive));
	else if (size > CAPACITY - d.used)
		fail(env, "Not enough free space on the disc in drive", P(drive));
	else if (write_tree(v->root, P(drive)) || !(toc = fopen(path, "a")))
		fail(env, "Can't write to the disc in drive", P(drive));
	else {
		fprintf(toc, "%lld %d\n", size, v->fs);
		fclose(toc);
	}
}

/* ISO9660 volumes, Joliet ones (ISO types 2 and 4), UDF ones, and UDF bridges with ISO9660 or Joliet */
static const volume iso = { NULL, 20, 1, 0, 3 }, joliet = { NULL, 23, 2, 0, 2 }, udf = { NULL, 272, 1, 1, 1 },
		udf_iso = { NULL, 292, 2, 1, 3 }, udf_joliet = { NULL, 295, 3, 1, 2 };

#define DIRECTORY_CREATE(cls, fn) J(jlong, cls, fn)(JNIEnv *env, jclass c, jstring name, jlong parent) \
	{ return add_item(env, parent, name, NULL, 0); }
#define FILE_CREATE(cls, fn) J(jlong, cls, fn)(JNIEnv *env, jclass c, jstring name, jstring path, jlong parent) \
	{ return add_item(env, parent, name, path, 0); }
#define PROCESS(cls, fn) J(void, cls, fn)(JNIEnv *env, jclass c, jstring host, jstring destination, jlong dir) \
	{ process(env, host, destination, dir); }
#define DESTROY(cls, fn) J(void, cls, fn)(JNIEnv *env, jclass c, jlong handle) { detach(handle); }
#define ISO_VOLUME_CREATE(fn) J(jlong, ISORootDirectory, fn)(JNIEnv *env, jclass c, jlong root, jstring name, jint type, \
		jstring systemId, jstring volumeSetId, jstring publisherId, jstring dataPreparerId, jstring appId, \
		jstring copyrightFileId, jstring abstractFileId, jstring bibliographicFileId) \
	{ return new_volume(root, ((node *)P(root))->type % 2 ? iso : joliet); }
#define VOLUME(cls, size, destroy) J(jlong, cls, size)(JNIEnv *env, jclass c, jlong handle) { return volume_size(P(handle)); } \
	J(void, cls, destroy)(JNIEnv *env, jclass c, jlong handle) { /* no node of a tree: its memory is kept */ }

J(jlong, ISORootDirectoryFactory, ISODirectoryRootCreate)(JNIEnv *env, jclass c, jint type)
{
	return H(add(NULL, "", NULL, type));
}

DIRECTORY_CREATE(ISORootDirectory, ISODirectoryCreate)
DIRECTORY_CREATE(ISORootDirectory, ISODirectoryUnicodeCreate)
DIRECTORY_CREATE(ISODirectory, ISODirectoryCreate)
DIRECTORY_CREATE(ISODirectory, ISODirectoryUnicodeCreate)
FILE_CREATE(ISORootDirectory, ISOFileCreate)
FILE_CREATE(ISORootDirectory, ISOFileUnicodeCreate)
FILE_CREATE(ISODirectory, ISOFileCreate)
FILE_CREATE(ISODirectory, ISOFileUnicodeCreate)
PROCESS(ISORootDirectory, ISODirectoryProcess)
PROCESS(ISORootDirectory, ISODirectoryUnicodeProcess)
PROCESS(ISODirectory, ISODirectoryProcess)
PROCESS(ISODirectory, ISODirectoryUnicodeProcess)
DESTROY(ISORootDirectory, ISOFileDestroy)
DESTROY(ISORootDirectory, ISODirectoryRootDestroy)
DESTROY(ISODirectory, ISOFileDestroy)
ISO_VOLUME_CREATE(ISOVolumeCreate)
ISO_VOLUME_CREATE(ISOVolumeCreateUnicode)
VOLUME(ISOVolume, ISOVolumeSizeInUCHARsGet, ISOVolumeDestroy)

J(jlong, UDFRootDirectoryFactory, UDFDirectoryRootCreate)(JNIEnv *env, jclass c)
{
	return H(add(NULL, "", NULL, 0));
}

DIRECTORY_CREATE(UDFRootDirectoryUnicode, UDFDirectoryUnicodeCreate)
DIRECTORY_CREATE(UDFDirectoryUnicode, UDFDirectoryUnicodeCreate)
FILE_CREATE(UDFRootDirectoryUnicode, UDFFileUnicodeCreate)
FILE_CREATE(UDFDirectoryUnicode, UDFFileUnicodeCreate)
PROCESS(UDFRootDirectoryUnicode, UDFDirectoryUnicodeProcess)
PROCESS(UDFDirectoryUnicode, UDFDirectoryUnicodeProcess)
DESTROY(UDFRootDirectoryUnicode, UDFFileDestroy)
DESTROY(UDFRootDirectoryUnicode, UDFDirectoryRootDestroy)
DESTROY(UDFDirectoryUnicode, UDFFileDestroy)
DESTROY(UDFDirectoryUnicode, UDFDirectoryDestroy)
VOLUME(UDFVolumeUnicode, UDFVolumeSizeInUCHARsGet, UDFVolumeDestroy)

J(jlong, UDFRootDirectoryUnicode, UDFVolumeUnicodeCreate)(JNIEnv *env, jclass c, jlong root, jstring name, jint mode, jint publisher)
{
	return new_volume(root, udf);
}


J(jlong, UDFBridgeTreeItem, itemCreate)(JNIEnv *env, jclass c, jlong parent, jstring name, jstring path)
{
	return add_item(env, parent, name, path, 1);
}

J(jboolean, UDFBridgeTreeItem, itemIsDirectory)(JNIEnv *env, jclass c, jlong item)
{
	return !((node *)P(item))->path;
}

#define NEIGHBOUR(fn, field) J(jlong, UDFBridgeTreeItem, fn)(JNIEnv *env, jclass c, jlong item) \
	{ return H(((node *)P(item))->field); }

NEIGHBOUR(itemGetParent, parent)
NEIGHBOUR(itemGetFirstKid, first)
NEIGHBOUR(itemGetNext, next)
NEIGHBOUR(itemGetPrev, prev)
DESTROY(UDFBridgeTreeItem, itemDestroy)

/* A control block is the volume of the bridge tree, with no root before a build. */
J(jlong, UDFBridgeTree, createControlBlock)(JNIEnv *env, jclass c)
{
	return H(calloc(1, sizeof(volume)));
}

/* Both are kept: the root item's finalize still asks for its parent afterwards. */
J(void, UDFBridgeTree, destroyControlBlock)(JNIEnv *env, jclass c, jlong block, jlong root)
{
}

J(jlong, UDFBridgeTree, buildBridge)(JNIEnv *env, jclass c, jlong block, jlong root, jlong type,
		jstring volumeName, jstring publisherName, jstring appName)
{
	long long n[3] = { 0, 0, 0 };
	volume *v = P(block);

	if (count(P(root), n))
		return 0;
	*v = type == 2 ? udf_iso : type == 3 ? udf_joliet : udf;
	v->root = P(root);
	return 1;
}

J(jlong, UDFBridgeTree, getBridgeTree)(JNIEnv *env, jclass c, jlong block)
{
	return ((volume *)P(block))->root ? block : 0;
}

J(jlong, UDFBridgeTree, getTreeSize)(JNIEnv *env, jclass c, jlong block)
{
	return ((volume *)P(block))->root ? volume_size(P(block)) : 0;
}

J(jboolean, UDFBridgeTree, saveBridgeTree)(JNIEnv *env, jclass c, jstring path, jlong block)
{
	volume *v = P(block);
	char *folder = string(env, path);
	int saved = v->root && !write_tree(v->root, folder);

	free(folder);
	return saved;
}
