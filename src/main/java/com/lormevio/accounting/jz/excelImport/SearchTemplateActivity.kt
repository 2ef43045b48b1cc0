/*
 * Lets the user pick a spreadsheet file. onCreate sets up the list, then scanSD shows a progress
 * dialog, asks the media scanner to scan external storage with Excel MIME types and starts
 * SearchTask2 at once. refreshList takes the entries found, refills the shared mDataList and
 * closes the dialog. A row tap returns that file's path under result code 202, and the
 * external-source option returns 201 with no data.
 */
package com.lormevio.accounting.jz.excelImport

import android.annotation.SuppressLint
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.lormevio.accounting.R
import com.lormevio.accounting.adapter.ViewHolder
import com.lormevio.accounting.databinding.ActivityExcelSearchBinding
import com.lormevio.accounting.jz.BaseActivity
import java.lang.ref.WeakReference

class SearchTemplateActivity : BaseActivity() {

    private var mRootView: View? = null
    private val mDataList = ArrayList<TemplateInfoBean>()
    private var barAdapter: ExcelResultAdapter? = null
    private lateinit var binding: ActivityExcelSearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExcelSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        scanSD()
    }

    private fun initView() {
        mRootView = findViewById(R.id.container)
        val toolbar = ViewHolder.get<Toolbar>(mRootView, R.id.toolbar)
        setSupportActionBar(toolbar)
        setToolbarTitleCenter(toolbar)

        binding.recycle.layoutManager = LinearLayoutManager(this)
        barAdapter = ExcelResultAdapter(mDataList)
        barAdapter!!.setOnItemClickListener(object : ExcelResultAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val intent = Intent()
                // mDataList is the same list the adapter shows, so position indexes the entry the
                // user tapped.
                intent.putExtra("path", mDataList[position].path)
                setResult(202, intent)
                finish()
            }
        })
        binding.recycle.adapter = barAdapter
        binding.tvThirdExternal.setOnClickListener {
            setResult(201)
            finish()
        }
    }

    /**
     * 调用MediaScannerConnection扫描sd全局目录
     */
    fun scanSD() {
        showDialog()
        val filePath = arrayOf<String>(Environment.getExternalStorageDirectory().absolutePath)
        val mimeType = arrayOf<String>(
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/x-excel",
            "application/x-msexcel"
        )
        MediaScannerConnection.scanFile(applicationContext,
            filePath,
            mimeType,
            object : MediaScannerConnection.MediaScannerConnectionClient {
                override fun onMediaScannerConnected() {
                }

                override fun onScanCompleted(path: String?, uri: Uri?) {
                }
            })
        // Loading does not wait for the scanner to finish, since both client callbacks are empty.
        loadAsyc()
    }

    fun loadAsyc() {
        // The task holds the activity only through a WeakReference, so it does not keep a finished
        // activity reachable.
        SearchTask2(WeakReference(this)).execute()
    }

    /**
     * 刷新列表
     * @param templateInfoBeans
     */
    fun refreshList(templateInfoBeans: List<TemplateInfoBean>) {
        // An empty result shows the empty view, and any entries hide it.
        if (templateInfoBeans.size > 0) binding.empty.visibility = View.GONE
        else binding.empty.visibility = View.VISIBLE
        // Clearing and refilling the list in place keeps the adapter's reference valid;
        // notifyDataSetChanged then redraws every row.
        mDataList.clear()
        mDataList.addAll(templateInfoBeans)
        barAdapter!!.notifyDataSetChanged()
        // This closes the dialog opened by showDialog in scanSD.
        dismissDialog()
    }

    private fun scan() {
        // Queries the shared external files table for JPEG and PNG rows, newest DATE_ADDED first,
        // and logs each row's path.
        val igExternalUri = MediaStore.Files.getContentUri("external")
        val cursor = contentResolver.query(
            igExternalUri,
            arrayOf(
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.SIZE,
                MediaStore.Images.Media.TITLE
            ),
            "mime_type='image/jpeg' OR mime_type='image/png'",
            null,
            MediaStore.MediaColumns.DATE_ADDED + " DESC"
        )
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE))
                val data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                val time = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED))
                val size = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE))
                Log.d("扫描  ", "&&&&&: $data")
            }
        }
        // The cursor is closed after the loop, and a null cursor is skipped.
        cursor?.close()
    }

    private val handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only what == 0 starts another load, and that load runs on the main looper.
            if (msg.what == 0) {
                loadAsyc()
            }
        }
    }
}
