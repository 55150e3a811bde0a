package com.obtenex.suspension_trainer.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obtenex.suspension_trainer.manager.F7Manager;
import com.velvotor.webservice.dto.ProductDto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mails a locker room product to an address through the device's mail app.
 */
public class EmailHelper {

    private static final Logger mLogger = LoggerFactory.getLogger("c.g.w.helper");

    /**
     * Opens the mail app with a mail to the address: the product's name as subject, its name and
     * purchase page as text. The product is looked up by ref in the shown profile's products, the
     * favourites, the poke's products and the training program, in that order. Nothing is sent for
     * an unknown ref.
     */
    public static void sendProductByEmail(Context context, String productRef, String email) {
        ProductDto product = findProduct(productRef);
        if (product == null) {
            mLogger.error("No product to mail for " + productRef);
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, product.getName());
        intent.putExtra(Intent.EXTRA_TEXT, product.getName() + "\n" + product.getPurchaseURL());
        // The context may be the application's, which starts activities only in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            mLogger.error("No mail app to send the product");
        }
    }

    private static ProductDto findProduct(String productRef) {
        ProductDto product = F7Manager.LockerRoomHelper.retrieveProduct(productRef);
        if (product == null) {
            product = F7Manager.LockerRoomHelper.getFavProductMap().get(productRef);
        }
        if (product == null) {
            for (ProductDto p : F7Manager.LockerRoomHelper.getProductsFromPoke()) {
                if (p.getSelfRef().equals(productRef)) {
                    product = p;
                    break;
                }
            }
        }
        if (product == null && F7Manager.TrainingProgramHelper.isLoaded()) {
            product = F7Manager.TrainingProgramHelper.findProductFromProgram(productRef);
        }
        return product;
    }
}
