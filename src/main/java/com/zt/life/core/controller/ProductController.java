/*
 * REST endpoints under /product that read and change Product tree nodes through ProductService.
 * The list endpoints other than /tree convert their entities to ProductDto with ProductMapper
 * before wrapping them in Result. /tree and /{id} return Product entities directly. Insert and
 * update validate the body with different validation groups before handing it to the service.
 */
package com.zt.life.core.controller;

import com.zt.common.annotation.LogOperation;
import com.zt.common.servlet.Result;
import com.zt.common.validator.AssertUtils;
import com.zt.common.validator.ValidatorUtils;
import com.zt.common.validator.group.AddGroup;
import com.zt.common.validator.group.DefaultGroup;
import com.zt.common.validator.group.UpdateGroup;
import com.zt.life.core.dto.ProductDto;
import com.zt.life.core.mapstruct.ProductMapper;
import com.zt.life.core.model.Product;
import com.zt.life.core.service.ProductService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/product")
@Api(tags="CORE_PRODUCT")
public class ProductController {
    @Autowired
    private ProductService productService;
    @Autowired
    private ProductMapper productMapper;

    @GetMapping("tree")
    @ApiOperation("树形结构")
    public Result<List<Product>> tree(@RequestParam(value = "parentId", required = false, defaultValue = "0") Long parentId) {
        List<Product> list = productService.getProductTree(parentId);
        return Result.ok(list);
    }

    @GetMapping("treeSelect")
    @ApiOperation("树形结构")
    public Result<List<ProductDto>> treeSelect(@RequestParam(value = "parentIds", required = false, defaultValue = "0") String parentIds,
                                               @RequestParam(value = "showLevel", required = false, defaultValue = "L5") String showLevel,
                                               @RequestParam(value = "pageCode", required = false) String pageCode) {
        List<Product> list = productService.getProductTree(parentIds, showLevel, pageCode);
        // Because of this mapping, /treeSelect returns ProductDto objects while /tree returns
        // Product entities.
        List<ProductDto> productDtos = productMapper.toDto(list);
        return Result.ok(productDtos);
    }

    @GetMapping("treeSelectTest")
    @ApiOperation("树形结构")
    public Result<List<ProductDto>> treeSelectTest(@RequestParam(value = "parentIds", required = false, defaultValue = "0") String parentIds,
                                                   @RequestParam(value = "showLevel", required = false, defaultValue = "equipment") String showLevel) {
        List<Product> list = productService.getProductTree2(parentIds, showLevel);
        return Result.ok(productMapper.toDto(list));
    }

    @GetMapping("getShipList")
    @ApiOperation("獲取X号")
    public Result<List<ProductDto>> getShipList() {
        List<Product> list = productService.getShipList();
        return Result.ok(productMapper.toDto(list));
    }

    @GetMapping("getSubList")
    @ApiOperation("子节点列表")
    public Result<List<ProductDto>> getSubList(String pid) {
        List<Product> list = productService.getSubList(pid);
        return Result.ok(productMapper.toDto(list));
    }

    @GetMapping("getListByIds")
    @ApiOperation("列表")
    public Result<List<ProductDto>> getListByIds(String ids) {
        List<Product> list = productService.getListByIds(ids);
        return Result.ok(productMapper.toDto(list));
    }

    @GetMapping("{id}")
    @ApiOperation("信息")
    public Result<Product> get(@PathVariable("id") Long id){
        // Returns the entity itself, without DTO mapping.
        Product data = productService.get(id);

        return Result.ok(data);
    }

    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result insert(@RequestBody Product productTree){
        //效验数据
        ValidatorUtils.validateEntity(productTree, AddGroup.class, DefaultGroup.class);

        productService.insert(productTree);

        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result update(@RequestBody Product productTree){
        //效验数据
        ValidatorUtils.validateEntity(productTree, UpdateGroup.class, DefaultGroup.class);

        productService.update(productTree);

        return Result.ok();
    }

    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids){
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");

        productService.deleteLogic(ids);

        return Result.ok();
    }
}
