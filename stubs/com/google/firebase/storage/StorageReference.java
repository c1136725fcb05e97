// Stand-in for Firebase Storage's reference: a file of the stand-in's local data (see FirebaseStorage).
// A missing object fails its task.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * getFile copies the local file at once and returns a finished task, unlike Firebase Storage,
 * which downloads in the background.
 */
public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(new File(file, pathString));
    }

    public Task<Uri> getDownloadUrl() {
        return file.isFile() ? Tasks.forResult(Uri.fromFile(file))
                : Tasks.<Uri>forException(new FileNotFoundException(file.getPath()));
    }

    public FileDownloadTask getFile(Uri destinationUri) {
        try {
            Files.copy(file.toPath(), Paths.get(destinationUri.getPath()), StandardCopyOption.REPLACE_EXISTING);
            return new FileDownloadTask(Tasks.forResult(new FileDownloadTask.TaskSnapshot()));
        } catch (IOException e) {
            return new FileDownloadTask(Tasks.<FileDownloadTask.TaskSnapshot>forException(e));
        }
    }
}
