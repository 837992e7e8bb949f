/*
 * Static wrappers over android.system.Os that duplicate, reposition and close a file descriptor.
 * Any ErrnoException from the system call passes straight to the caller.
 */
package unnamed;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;

public abstract class FileDescriptorOps {
	public static FileDescriptor duplicateFd(final FileDescriptor fd) throws ErrnoException {
		return Os.dup(fd);
	}

	public static long seekFd(final FileDescriptor fd, final long offset, final int whence)
			throws ErrnoException {
		// Returns the resulting offset from lseek; whence selects the reference point (start,
		// current or end).
		return Os.lseek(fd, offset, whence);
	}

	public static void closeFd(final FileDescriptor fd) throws ErrnoException {
		Os.close(fd);
	}
}
