/*
 * Fills a RecyclerView of control-center tiles from models, choosing a portrait or landscape row
 * layout from the current display rotation. onCreateViewHolder inflates that layout and wraps its
 * root, icon and label in the holder's binding. onBindViewHolder then sets each tile's label size,
 * icon, selection state and click handlers from its model. For a selected screen-record tile with
 * no running projection service, binding starts a timed countdown on a main-thread Handler kept as
 * a tag on the tile. A later bind of the same holder cancels that countdown before doing anything
 * else.
 */
package app.adapters

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTextCardBinding as IconLabelBinding
import app.adapters.ControlCenterItemHolder as ItemHolderM
import callbacks.IosSeekCallback
import app.tasks2.TaskRunner
import util.CoroutineScopes as ViewLookup
import com.applovin.mediation.nativeAds.ShellClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.PackageModel
import com.example.controlcenter.services.AccService
import com.example.controlcenter.services.MyProjectionService

/**
 * The service is kept only as a Context. getItemViewType reads the window manager through it,
 * while create and bind use their views' own contexts.
 */
class ControlCenterAdapter(context: AccService) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context = context
    val models: ArrayList<PackageModel> = ArrayList()

    override fun getItemViewType(position: Int): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val rotation = windowManager.defaultDisplay.rotation

        // Rotations 0 and 180 count as portrait and pick the plain layout; 90 and 270 pick the _18
        // one. At any moment every row gets the same value.
        return if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            R.layout.ios_control_center_rv_layout
        } else {
            R.layout.ios_control_center_rv_layout_18
        }
    }

    override fun getItemCount(): Int {
        return models.size
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)

        // viewType is not read. Rotation is checked again here, so the inflated layout follows the
        // display at creation time.
        val windowManager = parent.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val rotation = windowManager.defaultDisplay.rotation

        // the binding records which of the two layouts it wraps
        val view: View
        val layoutVariant: Int
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            view = layoutInflater.inflate(R.layout.ios_control_center_rv_layout, parent, false)
            layoutVariant = 1
        } else {
            view = layoutInflater.inflate(R.layout.ios_control_center_rv_layout_18, parent, false)
            layoutVariant = 0
        }
        val imageView = ViewLookup.findChildViewById(R.id.image_icon, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.image_icon))
        val layout = view as ConstraintLayout
        val textView = ViewLookup.findChildViewById(R.id.text_view, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.text_view))

        return ItemHolderM(IconLabelBinding(layout, imageView, layout, textView, layoutVariant))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderM = holder as ItemHolderM
        val model = models[position]
        val binding = holderM.binding

        val txv = binding.root.findViewById<TextView>(R.id.text_view)
        val windowManager = holderM.itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val rotation = windowManager.defaultDisplay.rotation

        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                // textSize takes sp, so the pixel dimension is divided by scaledDensity: 40px at a
                // scaledDensity of 2.0 gives 20sp. Portrait uses _20sdp and landscape uses _12sdp.
                txv.textSize = holderM.itemView.context.resources.getDimension(R.dimen._20sdp)/ holderM.itemView.context.resources.displayMetrics.scaledDensity
        }else{
                 txv.textSize = holderM.itemView.context.resources.getDimension(R.dimen._12sdp)/ holderM.itemView.context.resources.displayMetrics.scaledDensity
        }

        val img_view = binding.root.findViewById<ImageView>(R.id.image_icon)
        // A bundled resource is used only when icon is nonzero and packageName is empty. Every
        // other entry, including one with icon 0, loads drawableIcon through Glide.
        if (model.icon != 0 && model.packageName.isEmpty()) {
            img_view.setImageResource(model.icon)
        } else {
            Glide.with(holderM.itemView.context)
                .load(model.drawableIcon)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(img_view)
        }
        val frame_layout = binding.root.findViewById<ConstraintLayout>(R.id.parent_layout_icon_ios)
        // A countdown left from an earlier bind of this holder is dropped and its view state undone.
        (frame_layout.getTag(R.id.parent_layout_icon_ios) as? Handler)?.let {
            // Passing null removes every pending countdown text and the TaskRunner post together.
            it.removeCallbacksAndMessages(null)
            frame_layout.setTag(R.id.parent_layout_icon_ios, null)
            frame_layout.isClickable = true
            frame_layout.isEnabled = true
            txv.visibility = View.GONE
            img_view.visibility = View.VISIBLE
        }
        if (model.isSelected) {
            frame_layout.isSelected = true
            if (model.packageName.isEmpty() && (model.appName.equals(
                    "Screen Record",
                    true
                ) &&  MyProjectionService.instance == null)
            ) {
                // The tile is disabled while the countdown is pending, so it performs no click,
                // and the label takes the icon's place.
                frame_layout.isClickable = false
                frame_layout.isEnabled = false
                val handler = Handler(Looper.getMainLooper())
                // This tag is what the reset above looks for, so a rebind of the holder can cancel
                // these posts.
                frame_layout.setTag(R.id.parent_layout_icon_ios, handler)
                txv.visibility = View.VISIBLE
                img_view.visibility = View.GONE

                // countdown shown in place of the icon before recording starts
                for (i in 3 downTo 1) {
                    // Each post captures its own i: 3 shows at 0 ms, 2 at 1000 ms and 1 at 2000
                    // ms, one step per second.
                    handler.postDelayed({
                        val mess = "Recording starts in $i"
                        txv.text = mess
                    }, (3 - i) * 1000L)
                }
                // TaskRunner runs at 3000 ms, one second after the last text, on the same Handler,
                // so the reset cancels it as well.
                handler.postDelayed(TaskRunner(
                    8,
                    txv,
                    img_view,
                    frame_layout
                ), 3000L)
            }
        } else {
            // Clearing selection here matters because holders are reused and may still carry a
            // previous model's selected state.
            frame_layout.isSelected = false
        }
        frame_layout.setOnClickListener(ShellClickListener(model, 10))
        frame_layout.setOnLongClickListener(PackageLongClickListener(model))
    }

    companion object {
        var sharedRequests: IosSeekCallback? = null
    }

}
