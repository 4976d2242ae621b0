package com.lz.quwan.utils.processmonitoring.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * A class representing a file of the /proc pseudo file system
 *
 */
public class ProcFile extends File implements Parcelable {

	/**
	 * The content of the file.
	 *
	 * All newlines are stored using Unix newline syntax '\n'. Always use '\n'
	 * in your search strings.
	 */
	public final String content;


	/**
	 * Read the contents of a file an concat all lines to a single string.
	 *
	 * @param path File to read the contents from
	 * @return Contents of the file
	 * @throws IOException
	 */
	protected static String readFile(String path) throws IOException {
		StringBuilder fileData = new StringBuilder();
		BufferedReader reader = new BufferedReader(new FileReader(path));
		// The first line goes in without a leading '\n', so lines are joined by '\n' and the
		// result never ends with one.
		String line = reader.readLine();
		if (line != null) {
			fileData.append(line);
		}
		while ((line = reader.readLine()) != null) {
			fileData.append('\n').append(line);
		}
		reader.close();
		return fileData.toString();
	}

	/**
	 * Class constructor specifying the file to be read.
	 *
	 * @param path File to read
	 * @throws IOException if file cannot be read
	 * @throws FileNotFoundException if file cannot be found
     */
	protected ProcFile(String path) throws IOException {
		super(path);
		// Content is read once, here, so the object keeps a snapshot of the file at construction
		// time.
		content = readFile(path);
	}

	@SuppressWarnings("WeakerAccess")
	protected ProcFile(Parcel parcel) {
		// Reads must follow the order in writeToParcel: the path first, then the content.
		super(parcel.readString());
		content = parcel.readString();
	}

	@Override
	public long length() {
		// Reports the character count of the cached content, not the size the file system gives
		// for the file.
		return this.content.length();
	}

	public static final Creator<ProcFile> CREATOR = new Creator<ProcFile>() {
		@Override
		public ProcFile createFromParcel(Parcel in) {
			return new ProcFile(in);
		}

		@Override
		public ProcFile[] newArray(int size) {
			return new ProcFile[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// The path is written before the content; the Parcel constructor reads them back in that
		// order.
		parcel.writeString(this.getAbsolutePath());
		parcel.writeString(this.content);
	}
}
