/*
 * Shows a list of Model entries in a RecyclerView and reports which one the user taps. Each row is
 * built from the item_car_view layout and shows the model year plus a "brand name" label. The
 * owning screen fills or empties the list with setItems or clearItems, and a ModelSelectedListener
 * supplied at construction receives each tapped model.
 */
package com.garvania.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvania.Model;
import com.garvania.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ModelsAdapter extends RecyclerView.Adapter<ModelsAdapter.ModelHolder> {
    private final List<Model> modelList = new ArrayList<>();
    private final ModelSelectedListener mListener;

    public ModelsAdapter(ModelSelectedListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ModelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The third argument is false because RecyclerView attaches the row view to its parent
        // itself.
        return new ModelHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ModelHolder holder, int position) {
        holder.bind(modelList.get(position));
        // The click handler looks up the entry at the position this row was bound with, read when
        // the tap happens.
        holder.itemView.setOnClickListener(view -> mListener.onSelected(modelList.get(position)));
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Replaces the whole contents by copying the given elements into the adapter's own list, so
     * there is no per-item change to report.
     */
    public void setItems(Collection<Model> modelCollection) {
        modelList.clear();
        modelList.addAll(modelCollection);
        notifyDataSetChanged();
    }

    public void clearItems(){
        modelList.clear();
        notifyDataSetChanged();
    }
    public static class ModelHolder extends RecyclerView.ViewHolder {
        private final TextView year;
        private final TextView name;

        public ModelHolder(@NonNull View itemView) {
            super(itemView);
            year = itemView.findViewById(R.id.car_year);
            name = itemView.findViewById(R.id.car_name);
        }

        public void bind(Model model) {
            year.setText(model.getId_model_year());
            // A brand of "A" and a model name of "B" display as "A B".
            name.setText(String.format("%s %s", model.getBrand_name(), model.getId_model_name()));
        }
    }


    public interface ModelSelectedListener {
        void onSelected(Model model);
    }
}
