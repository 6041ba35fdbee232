/*
 * Serializes an UploadFile built over a FileInputStream with Java object streams, reads it back
 * and checks that the file name survives. FileInputStream is not Serializable, so the write
 * succeeds only if UploadFile keeps the stream out of its serialized form.
 */
package com.drataro.mobile.android.framework.model.attach;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class UploadFileTest {

	@Test
	public void partWithAStreamCanBeSerialized() throws Exception {
		// An empty temporary file, removed when the JVM exits.
		File file = File.createTempFile("upload", ".txt");
		file.deleteOnExit();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (FileInputStream in = new FileInputStream(file); ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(new UploadFile("photo", "a.txt", in));
		}
		UploadFile part = (UploadFile) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("a.txt", part.getFilename());
	}
}
